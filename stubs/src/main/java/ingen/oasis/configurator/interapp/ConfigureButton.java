package ingen.oasis.configurator.interapp;

import ingen.oasis.projects2.editor.bid.ProjectEditorBid;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.function.Supplier;
import javax.swing.JButton;
import javax.swing.JPanel;
import norian.json.JObject;

/**
 * Part of the host stand-in: the "Configure" button of the host's order and project editors. It
 * asks the registered configurators hasConfigurator(context, manufacturer) and lets the first that
 * has one configure(editor, context, line, quantity, manufacturer, catalog, false) the selected
 * line, on a worker thread (the configurator may wait for the browser). The editor passed is the
 * project bid around a project editor when there is one. The catalog is the line's part number as
 * the price list has it: a configured line (renamed to its configuration) is found by the
 * configurable product ("kmat") of its build attributes.
 */
public class ConfigureButton {
    /** Adds the button to the editor's button panel (the south of its BorderLayout); line gives the selected line or null. */
    public static void add(JPanel editor, Supplier<DBObject> line) {
        JButton button= new JButton("Configure");
        button.addActionListener(e -> configure(editor.getParent() instanceof ProjectEditorBid ? editor.getParent() : editor, line.get()));
        ((JPanel) ((BorderLayout) editor.getLayout()).getLayoutComponent(BorderLayout.SOUTH)).add(button);
    }

    static void configure(Component cmp, DBObject line) {
        if (line == null) {
            Message.msg(cmp, "Configure", "Select the line to configure.");
            return;
        }
        UserContext context= UserLogin.getContext();
        String strMfgID= text(line, "ManufacturerID");
        Object quantity= line.getValue("Quantity");
        int nQuantity= quantity == null ? 0 : new BigDecimal(quantity.toString()).intValue();
        String strCatalog= catalog(context, strMfgID, text(line, "PartNumber"), text(line, "BuildAttributes"));
        new Thread(() -> {
            try {
                for (Specialization spec : Specialization.getRegistered()) {
                    if (spec.hasConfigurator(context, strMfgID)) {
                        spec.configure(cmp, context, line, nQuantity, strMfgID, strCatalog, false);
                        return;
                    }
                }
                Message.msg(cmp, "Configure", "There is no configurator for manufacturer " + strMfgID + ".");
            } catch (Exception ex) {
                Message.msg(cmp, "Configure", ex);
            }
        }, "Configure").start();
    }

    /** The part as the manufacturer's price lists have it; else the part the build attribute "kmat" names there; else the part. */
    static String catalog(UserContext context, String strMfgID, String strPart, String strBuildAttributes) {
        CHSC_MANUFACTURER_PARTS_LIST[] lists= CHSC_MANUFACTURER_PARTS_LIST.getManufacturerLists(context, strMfgID);
        if (lists == null || strPart.isEmpty() || find(lists, "PartNumber", strPart) != null) return strPart;
        try {
            CHSC_MANUFACTURERPARTSLISTDATA part= find(lists, "SKU", new JObject(strBuildAttributes).getStringForKey("kmat"));
            return part == null ? strPart : part.getPartNumber();
        } catch (Exception ex) {
            return strPart; // no build attributes, or not JSON
        }
    }

    static CHSC_MANUFACTURERPARTSLISTDATA find(CHSC_MANUFACTURER_PARTS_LIST[] lists, String strKey, String strValue) {
        return DBObject.findOne(CHSC_MANUFACTURERPARTSLISTDATA.class,
            p -> p.is(strKey, strValue) && Arrays.stream(lists).anyMatch(l -> p.is("PartsListDBID", l.getDBID())));
    }

    static String text(DBObject record, String strKey) {
        Object value= record.getValue(strKey);
        return value == null ? "" : value.toString();
    }
}
