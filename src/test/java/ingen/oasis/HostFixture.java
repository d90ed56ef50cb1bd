/*
 * Builds a shared host environment for the tests. start reloads the demo data and queues scripted
 * answers on every call. Only on the first call does it create the web API stub, point the locator
 * property at it and boot the plug-in, keeping the results in static fields that later calls and
 * other tests reuse. connect needs start to have run first because it reads spec. menu and await
 * drive the UI through the registered plug-in and watch Script's record of what was shown.
 */
package ingen.oasis;

import ingen.oasis.core.BootSequence;
import ingen.oasis.launcher.DemoData;
import ingen.oasis.specialization.philips.Boot;
import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.feature.security.SecurityAuthorization;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.TerritoryMap;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.swing.Script;

import static org.junit.jupiter.api.Assertions.assertTrue;

import istad.chs.oasis.Plugin;

import java.awt.Component;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import java.util.List;
import webapi.WebApi;

/** Starts the tests the way the launcher starts the program: demo data in the host store, then
 * the web API replacement on a free port and the plug-in booted, once per run. */
public class HostFixture {
    /**
     * Null until the first start; because it is static, it lasts across all tests in the same JVM.
     */
    public static Specialization spec;
    public static WebApi api;

    /**
     * answers go to Script.start as the replies that scripted dialogs will give; the demo data is
     * reloaded on every call, so each test starts from the same store even though the boot happens
     * only once.
     */
    public static Specialization start(Object... answers) throws Exception {
        DemoData.load(new File("stubs/demo-data.json"));
        Script.start(answers);
        if (spec == null) {
            // Port 0 lets the stub pick a free port; getPort reports the port chosen, and the
            // locator property is then built from it.
            api= new WebApi(0, new File("stubs/webapi-data.json"));
            System.setProperty("locator.base", "http://127.0.0.1:" + api.getPort());
            new Boot().registerFeatures(new BootSequence());
            // The cast assumes the first registered specialization is this one; any other type at
            // index 0 would throw ClassCastException.
            spec= (Specialization) istad.chs.supervisor.Specialization.getRegistered().get(0);
        }
        return spec;
    }

    /** The state a user reaches through "Configure Signify Connectivity": features on, territories mapped to agency codes, a token issued. */
    public static void connect() throws Exception {
        UserContext context= UserLogin.getContext();
        Configuration cfg= spec.getConfiguration(context);
        List<TerritoryMap> territories= cfg.getTerritories(context);
        // Territory CHI gets one agency code and every other territory gets the second, so tests
        // can tell the two apart.
        for (TerritoryMap map : territories) map.setSignifyCode(map.getTerritory().getTerritoryID().equals("CHI") ? "US4711" : "US4712");
        cfg.setTerritories(territories);
        cfg.setPricingActive(true);
        cfg.setRFQActive(true);
        cfg.setInventoryActive(true);
        cfg.setOrderSendActive(true);
        cfg.setAuthorizationUserLegacy(context, "agent@agency.example");
        cfg.setAuthorizationPassCodeLegacy(context, "demo-code-1");
        cfg.save(context);
        // A false result from the token request aborts setup with an exception, so no test goes on
        // with a configuration that has no token.
        if (!new SecurityAuthorization(context, spec).requestNewTokenLegacy(context, "SIG")) throw new IllegalStateException("no token");
    }

    /** Clicks the item of the screen's "Signify" menu on the event thread. */
    public static void menu(Component screen, String item) throws Exception {
        // The menu is fetched on the calling thread, but the clicks run inside invokeAndWait so
        // listeners run on the event thread; every item whose text matches is clicked, and when
        // nothing matches, nothing happens and no error is raised.
        JMenu menu= Plugin.getRegistered().get(0).getCustomMenu(screen);
        SwingUtilities.invokeAndWait(() -> {
            for (int i= 0; i < menu.getItemCount(); i++) if (menu.getItem(i).getText().equals(item)) menu.getItem(i).doClick();
        });
    }

    /** Waits until something containing the text was shown. */
    public static void await(String text) throws InterruptedException {
        // Polls every 50 ms for at most 600 rounds, about 30 seconds, then asserts once more so
        // that a timeout fails with the full list of shown texts.
        for (int i= 0; i < 600 && !Script.showed(text); i++) Thread.sleep(50);
        assertTrue(Script.showed(text), "shown: " + text + " in " + Script.shown);
    }

    /**
     * Shifts today by the given number of days in the default calendar and formats it as
     * yyyy-MM-dd; day(-1) is yesterday and day(0) is today.
     */
    public static String day(int nDaysFromToday) {
        Calendar cal= Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, nDaysFromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }
}
