package ingen.oasis.launcher;

import ingen.oasis.core.BootSequence;
import ingen.oasis.customers.CustomerListPanel;
import ingen.oasis.invoices.InvoiceListPanel;
import ingen.oasis.orders.POListPanel;
import ingen.oasis.pricing.PricingListPanel;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.specialization.philips.Boot;
import istad.chs.Frame;
import istad.chs.orders.CHSC_PO;
import istad.chs.projects.ProjectEditor;
import istad.sql.DBObject;
import norian.locator.Locator;
import webapi.WebApi;

import java.io.File;
import java.net.BindException;
import java.net.URL;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The host's part, kept short: loads the demo data into the host stand-in's store, starts the
 * web API replacement, loads the plug-in the way the host does, and opens the host window with the screens that get its menus.
 */
public class Launcher {
    public static void main(String[] args) throws Exception {
        DemoData.load(new File(System.getProperty("demo.data", "stubs/demo-data.json")));
        startWebApi();
        new Boot().registerFeatures(new BootSequence());
        SwingUtilities.invokeLater(Launcher::open);
    }

    /** Starts the web API replacement in this process, unless its port is already served. */
    static void startWebApi() throws Exception {
        int port= new URL(Locator.getInstance().locateServer("Philips").get("Security")).getPort();
        try {
            new WebApi(port, new File("stubs/webapi-data.json"));
        } catch (BindException ex) {
            System.err.println("port " + port + " is already served: using that web API");
        }
    }

    static void open() {
        CHSC_PO po= DBObject.findOne(CHSC_PO.class, p -> true);
        QUOTE quote= DBObject.findOne(QUOTE.class, q -> true);
        JTabbedPane tabs= new JTabbedPane();
        tabs.addTab("Manufacturers", new ManufacturerSetup());
        tabs.addTab("Purchase Orders", new POListPanel());
        tabs.addTab("Order " + po.getPONumber(), new ingen.oasis.orders.commissioned.OrderEditor(po));
        tabs.addTab("Resell Order", new ingen.oasis.orders.resell.OrderEditor());
        tabs.addTab("Project " + quote.getProject(), new ingen.oasis.projects2.editor.ProjectEditor(quote));
        tabs.addTab("Project Bid", new ingen.oasis.projects2.editor.bid.ProjectEditorBid(new ingen.oasis.projects2.editor.ProjectEditor(quote)));
        tabs.addTab("Project (classic)", new ProjectEditor());
        tabs.addTab("Project Quote", new ingen.oasis.quotes2.editor.project.QuoteEditor());
        tabs.addTab("Daily Quote", new ingen.oasis.quotes2.editor.daily.QuoteEditor());
        tabs.addTab("Customers", new CustomerListPanel());
        tabs.addTab("Pricing", new PricingListPanel());
        tabs.addTab("Invoices", new InvoiceListPanel());
        JFrame frame= new JFrame("Host stand-in");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(tabs);
        frame.setSize(1100, 600);
        frame.setLocationRelativeTo(null);
        Frame.setAFrame(frame);
        frame.setVisible(true);
    }
}
