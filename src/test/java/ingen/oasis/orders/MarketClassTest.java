/*
 * Tests the editor's "Market Class" menu item against the connected host. marketClass builds the
 * editor's plug-in menu, shows the editor in a frame through Staging.run and clicks the item on
 * the event thread. It then reads every label of each showing CustomerClassification frame in
 * layout order and closes that frame with Ok. One test expects the customer's name, account, class
 * and market class. The other changes the PO's account first, so no window opens and a single
 * failure message is shown instead.
 */
package ingen.oasis.orders;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ingen.oasis.HostFixture;
import ingen.oasis.orders.commissioned.OrderEditor;
import istad.chs.oasis.Plugin;
import istad.swing.Script;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.JMenu;
import org.junit.jupiter.api.Test;

/** Job "Market Class": commissioned order editor -> Signify -> Market Class, from the customer's detail at the manufacturer. */
class MarketClassTest {
    /** Clicks "Market Class" in the editor's menu with the editor in a window; returns the labels of the classification window it opened (then closed). */
    static List<String> marketClass(OrderEditor editor) throws Exception {
        // The menu comes from the first registered plug-in and is built for this editor before the
        // editor is placed in a window.
        JMenu menu= Plugin.getRegistered().get(0).getCustomMenu(editor);
        List<String> labels= new ArrayList<>();
        // The staging action does nothing here, because Staging reacts only to an OrderSend_dialog
        // opening.
        new Staging(d -> {}).run(editor, () -> {
            // Every item with that text is clicked; if none matches, nothing opens and the
            // returned list stays empty.
            for (int i= 0; i < menu.getItemCount(); i++) if (menu.getItem(i).getText().equals("Market Class")) menu.getItem(i).doClick();
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && f.getClass().getSimpleName().equals("CustomerClassification")) {
                    // The predicate adds each label's text and then yields false, so find never
                    // stops early and visits every JLabel depth first; the list alternates caption
                    // and value.
                    Staging.find(f, JLabel.class, l -> labels.add(l.getText()) && false);
                    Staging.press(f, "Ok");
                }
            }
            return null;
        });
        return labels;
    }

    @Test
    void aStockReadyCustomerShowsItsMarketClass() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        List<String> labels= marketClass(new OrderEditor(OrderSendTest.po()));
        assertEquals(List.of("Customer Name:", "Graybar Electric", "Customer Account:", "0001000123", "Customer Class:", "Stock Ready", "Customer Market Class:", "B"), labels);
    }

    @Test
    void anAccountTheManufacturerDoesNotKnowShowsTheFailure() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        OrderSendTest.po().setAccountNumber("7777");
        assertEquals(List.of(), marketClass(new OrderEditor(OrderSendTest.po())));
        // Script.shown holds the messages the host displayed: one failure message for account
        // 7777, with no classification window, hence the empty list above.
        assertEquals(List.of("Customer Details Failed: Attempting to call customer details for account: 7777 failed."), Script.shown);
    }
}
