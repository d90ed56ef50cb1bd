package ingen.oasis.launcher;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_USERS;
import istad.sql.DBObject;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.Map;

/**
 * Part of the host stand-in: fills the in-memory store from a JSON file of the form
 * {"full.class.Name": [{"Column": value, ...}, ...], ...} and logs in its first user.
 */
public class DemoData {
    public static void load(File file) throws Exception {
        ObjectMapper mapper= new ObjectMapper().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS);
        DBObject.clearAll();
        UserContext.clearPreferences();
        Iterator<Map.Entry<String, JsonNode>> tables= mapper.readTree(file).fields();
        while (tables.hasNext()) {
            Map.Entry<String, JsonNode> table= tables.next();
            Constructor<?> create= Class.forName(table.getKey()).getDeclaredConstructor();
            create.setAccessible(true);
            for (JsonNode row : table.getValue()) {
                DBObject record= (DBObject) create.newInstance();
                Iterator<Map.Entry<String, JsonNode>> values= row.fields();
                while (values.hasNext()) {
                    Map.Entry<String, JsonNode> value= values.next();
                    record.setValue(value.getKey(), mapper.treeToValue(value.getValue(), Object.class));
                }
                record.save(null);
            }
        }
        UserContext.login(DBObject.findOne(CHSC_USERS.class, u -> true));
    }
}
