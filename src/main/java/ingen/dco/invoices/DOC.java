/*
 * Opens a resource from the classpath as a stream, with names resolved relative to this class's
 * package.
 */
package ingen.dco.invoices;

import java.io.IOException;
import java.io.InputStream;

public class DOC {
    
    static DOC one=new DOC();
    
    static public InputStream getStringResource(String name) throws IOException {
        return one.getClass().getResourceAsStream(name); 
    }
}
