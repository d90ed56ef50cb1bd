package ingen.oasis;

import ingen.oasis.core.BootSequence;
import ingen.oasis.launcher.DemoData;
import ingen.oasis.specialization.philips.Boot;
import ingen.oasis.specialization.philips.Specialization;
import istad.swing.Script;

import java.io.File;

/** Starts the tests the way the launcher starts the program: demo data in the host store, then the plug-in booted once per run. */
public class HostFixture {
    static Specialization spec;

    public static Specialization start(Object... answers) throws Exception {
        DemoData.load(new File("stubs/demo-data.json"));
        Script.start(answers);
        if (spec == null) {
            new Boot().registerFeatures(new BootSequence());
            spec= (Specialization) istad.chs.supervisor.Specialization.getRegistered().get(0);
        }
        return spec;
    }
}
