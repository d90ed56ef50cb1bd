package ingen.oasis.pricing;

import ingen.oasis.interapp.inventory.MFGStockStatusContext;
import ingen.oasis.interapp.plu.PriceListContext;
import ingen.oasis.launcher.RecordModel;
import ingen.oasis.launcher.Screens;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.orders.CHSC_PO;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Container;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Stand-in for the host's price list screen: the parts of the chosen manufacturer's active price
 * list with their price levels. "Price Lookup" hands the typed catalog number (a trailing % looks
 * up a prefix) to the manufacturer's price-list feature (updatePricing), for the price list alone
 * or for a PO (whose distributor gets its customer price); "Stock Status" asks the inventory
 * feature for the selected parts (or the typed one) and shows the warehouse counts.
 */
public class PricingListPanel extends JPanel {
    final JTextField catalog= new JTextField(14);
    final JComboBox<String> manufacturer= new JComboBox<>();
    final JComboBox<String> document= new JComboBox<>();
    final List<CHSC_PO> pos= new ArrayList<>();
    final JLabel status= new JLabel(" ");
    RecordModel<CHSC_MANUFACTURERPARTSLISTDATA> model= new RecordModel<>(CHSC_MANUFACTURERPARTSLISTDATA.class);
    final JTable table;

    public PricingListPanel() {
        for (CHSC_MANUFACTURERS mfg : CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization(UserLogin.getContext(), "DCO")) manufacturer.addItem(mfg.getManufacturerID());
        document.addItem("Price list");
        for (CHSC_PO po : DBObject.find(CHSC_PO.class, p -> true)) {
            pos.add(po);
            document.addItem("PO " + po.getPONumber() + " (" + po.getDistributorID() + ")");
        }
        table= Screens.layout(this, model, Screens.button("Price Lookup", this::lookup), Screens.button("Stock Status", this::stockStatus), Screens.button("Refresh", this::refresh));
        Container south= (Container) ((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.SOUTH);
        south.add(new JLabel("Catalog #"), 0);
        south.add(catalog, 1);
        south.add(manufacturer, 2);
        south.add(document, 3);
        JPanel bottom= new JPanel(new BorderLayout());
        bottom.add(south, BorderLayout.CENTER);
        bottom.add(status, BorderLayout.SOUTH);
        add(bottom, BorderLayout.SOUTH);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            protected void setValue(Object value) { super.setValue(value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(value) : value); }
        });
        manufacturer.addActionListener(e -> refresh());
        refresh();
    }

    /** The host's price lookup: updatePricing of the feature of the manufacturer's specialization. */
    void lookup() {
        String strCatalog= catalog.getText().trim();
        CHSC_MANUFACTURERS mfg= manufacturer();
        if (mfg == null) return;
        UserContext context= UserLogin.getContext();
        CHSC_PO po= document.getSelectedIndex() > 0 ? pos.get(document.getSelectedIndex() - 1) : null;
        PriceListContext plc= new PriceListContext(context);
        plc.setManufacturerID(mfg.getManufacturerID());
        plc.setDBO(po);
        plc.setTerritoryID(po != null ? po.getCreateTerritoryID() : context.getAssignedTerritoryID());
        plc.setForQuotes(false);
        status.setText("Looking up " + strCatalog + " ...");
        new Thread(() -> {
            String result= "No price-list feature for " + mfg.getManufacturerID();
            for (ingen.oasis.interapp.plu.Specialization feature : ingen.oasis.interapp.plu.Specialization.getRegistered()) {
                if (!feature.getOwner().getName().equals(mfg.getSpecializationModule())) continue;
                if (!feature.isSynchronized(plc)) result= "Dynamic pricing is not active for " + mfg.getManufacturerID();
                else result= (feature.updatePricing(plc, strCatalog) ? "" : "Lookup failed. ") + String.join(" / ", plc.getMessages());
            }
            String text= result;
            SwingUtilities.invokeLater(() -> {
                status.setText(text.isBlank() ? "Nothing to look up" : text);
                refresh();
            });
        }, "Price Lookup").start();
    }

    /** The host's stock status: hasStockStatus, then processRequest, of the manufacturer's inventory feature. */
    void stockStatus() {
        CHSC_MANUFACTURERS mfg= manufacturer();
        if (mfg == null) return;
        UserContext context= UserLogin.getContext();
        MFGStockStatusContext sc= new MFGStockStatusContext(context, context.getAssignedTerritoryID());
        for (CHSC_MANUFACTURERPARTSLISTDATA part : Screens.selected(table, model)) sc.addRequest(part.getPartNumber(), mfg.getManufacturerID());
        if (sc.getRequests().isEmpty() && !catalog.getText().isBlank()) sc.addRequest(catalog.getText().trim().toUpperCase(), mfg.getManufacturerID());
        if (sc.getRequests().isEmpty()) return;
        Screens.stockStatus(this, sc, mfg.getSpecializationModule());
    }

    CHSC_MANUFACTURERS manufacturer() {
        return CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(UserLogin.getContext(), (String) manufacturer.getSelectedItem());
    }

    /** Shows the parts of the manufacturer's active list, a price and commission column per level label of the list. */
    public void refresh() {
        CHSC_MANUFACTURERS mfg= manufacturer();
        CHSC_MANUFACTURER_PARTS_LIST list= mfg == null ? null : CHSC_MANUFACTURER_PARTS_LIST.getOrdersPartsList(UserLogin.getContext(), mfg, UserLogin.getContext().getAssignedTerritoryID());
        List<String> columns= new ArrayList<>(List.of("PartNumber", "Description", "MFGPartNumber", "Book", "BookCommission"));
        if (list != null) {
            for (String label : new String[] { list.getLevel1Label(), list.getLevel2Label(), list.getLevel3Label(), list.getLevel4Label() }) {
                if (!label.isBlank()) columns.addAll(List.of("Price:" + label, "Commission:" + label));
            }
        }
        columns.add("OverageSplit");
        List<CHSC_MANUFACTURERPARTSLISTDATA> parts= list == null ? List.of() : DBObject.find(CHSC_MANUFACTURERPARTSLISTDATA.class, p -> p.is("PartsListDBID", list.getDBID()));
        for (CHSC_DISTRIBUTORS dist : DBObject.find(CHSC_DISTRIBUTORS.class, d -> true)) {
            String key= "CustomerPrice:" + dist.getDistributorID();
            if (parts.stream().anyMatch(p -> p.getValue(key) != null)) columns.addAll(List.of(key, "CustomerCommission:" + dist.getDistributorID()));
        }
        columns.addAll(List.of("LeadTime", "EffectiveEnd", "Stock", "SKU", "SubstitutionNotes"));
        model= new RecordModel<>(CHSC_MANUFACTURERPARTSLISTDATA.class, columns.toArray(new String[0]));
        model.setFilter(p -> list != null && p.is("PartsListDBID", list.getDBID()));
        if (table == null) return;
        table.setModel(model);
        for (int col= 0; col < columns.size(); col++) table.getColumnModel().getColumn(col).setPreferredWidth(columns.get(col).equals("Description") ? 200 : 125);
    }
}
