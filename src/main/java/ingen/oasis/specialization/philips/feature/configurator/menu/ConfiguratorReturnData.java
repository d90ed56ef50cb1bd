/*
 * Menu item labelled Return Configuration that, when chosen, runs a Configuration_Thread on a
 * background thread. The thread is built from the component, selection and specialization passed
 * to the constructor. A click while the previous thread is still alive does nothing.
 */
package ingen.oasis.specialization.philips.feature.configurator.menu;

import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.feature.configurator.Configuration_Thread;
import ingen.oasis.specialization.philips.supervisor.Configuration;

import istad.chs.UserContext;
import istad.chs.specialization.WasSelected;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

@SuppressWarnings("serial")
public class ConfiguratorReturnData extends JMenuItem implements ActionListener {

    Component cmp;
    WasSelected ws;
    UserContext context;
    Specialization spec;
    Configuration cfg;
    Thread th;

    public ConfiguratorReturnData(Component cmp, WasSelected ws, Specialization spec) {
        this.cmp = cmp;
        this.ws = ws;
        this.spec = spec;

        setText("Return Configuration");
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent ev) {
        // Only one configuration thread runs per menu item; a new one is started only when none
        // has been started yet or the last one has finished.
        if (th == null || th.isAlive() == false) {
            Configuration_Thread thCfg = new Configuration_Thread(cmp, context, ws, spec);
            th = new Thread(thCfg, "Signify Get Configuration Thread");
            th.start();
        }
    }

}
