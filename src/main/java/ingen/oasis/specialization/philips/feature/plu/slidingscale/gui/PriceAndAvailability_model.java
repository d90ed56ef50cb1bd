/*
 * Builds a read-only Swing table model that shows the stock of one part at each distribution
 * center. The constructor fetches availability records from the specialization's availability
 * service, using the URL found under "Pricing", and turns each record into a Row of two display
 * strings. A record with a blank warehouse name becomes a made-to-order row. Every accessor
 * switches on the two column constants. Edits and listeners are ignored, so the data stays as the
 * constructor built it.
 */
package ingen.oasis.specialization.philips.feature.plu.slidingscale.gui;

import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.feature.availability.SignifyAvailability;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPart;
import ingen.oasis.specialization.philips.locator.Locator;

import istad.chs.UserContext;
import istad.swing.jtable.RightTextEditor;
import istad.swing.jtable.TextEditor;

import java.util.ArrayList;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import norian.util.NString;

public class PriceAndAvailability_model implements TableModel {
	/**
	 * These indices are used by every switch below, and COLS is the count reported to the table,
	 * so a new column needs an index below COLS and a larger COLS.
	 */
	static final int
		COL_DistributionCenter = 0,
		COL_OnHandAvailable = 1,
		COLS = 2;

	/**
	 * Filled only by the constructor, and its order is the table's row order.
	 */
	ArrayList<Row> alRows = new ArrayList<Row>();

	class Row {
		String strDistributionCenter;
		String strOnHandAvailable;

		public Row(SignifyAvailability warehouse, SignifyPart part, String strServiceCategory) {
			strDistributionCenter = NString.toANSINoControls(warehouse.getWarehouse());
			String strWarehouse = NString.toANSI("Signify \u00e2\u0080\u0093 Chicago Warehouse / USP2");
			// When the cleaned warehouse name is blank, the row shows "made-to-order" and "n/a"
			// instead of a quantity.
			if(NString.isBlank(strDistributionCenter)) {
				strDistributionCenter = "made-to-order";
				strOnHandAvailable = "n/a";
			} else {
				strOnHandAvailable = warehouse.getQuantity();
			}
		}
	}

	public PriceAndAvailability_model(UserContext context, SignifyPart part, String strMfgID, Specialization spec) throws Exception {
		String strURL = Locator.getURL("Pricing");
		ArrayList<SignifyAvailability> alSignifyAvailability = spec.getAvailabilitySpecialization().requestAvailability(context, part, strMfgID, strURL);

		// A null result leaves the list empty, so the table has zero rows.
		if(alSignifyAvailability != null) {
			for(SignifyAvailability warehouse : alSignifyAvailability) {
				alRows.add(new Row(warehouse, part, part.getServiceCategory()));
			}
		}
	}

	public int getRowCount() {
		return alRows.size();
	}
	public int getColumnCount() {
		return COLS;
	}
	public String getColumnName(int nCol) {
		switch(nCol) {
			case COL_DistributionCenter : return "Distribution Center";
			case COL_OnHandAvailable : return "On Hand";
		}
		// An unknown column index gets null here, as it does in the two methods below.
		return null;
	}
	public Class<?> getColumnClass(int nCol) {
		switch(nCol) {
			case COL_DistributionCenter : return TextEditor.class;
			case COL_OnHandAvailable : return RightTextEditor.class;
		}
		return null;
	}
	/**
	 * No cell is editable, so a table won't start editing or pass changes to setValueAt.
	 */
	public boolean isCellEditable(int nRow, int nCol) {
		return false;
	}
	public Object getValueAt(int nRow, int nCol) {
		switch(nCol) {
			case COL_DistributionCenter : return alRows.get(nRow).strDistributionCenter;
			case COL_OnHandAvailable : return alRows.get(nRow).strOnHandAvailable;
		}
		return null;
	}
	public void setValueAt(Object Value, int nRow, int nCol) {
	}
	/**
	 * Listeners are not kept, and no change events are ever sent, because the rows never change
	 * after construction.
	 */
	public void addTableModelListener(TableModelListener l) {
	}
	public void removeTableModelListener(TableModelListener l) {
	}
}
