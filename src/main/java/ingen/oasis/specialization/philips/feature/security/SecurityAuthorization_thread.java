package ingen.oasis.specialization.philips.feature.security;

import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.supervisor.ConfigurationFactory;

import istad.chs.DBLogin;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;

import norian.util.Debug;

/**
 * Runs the token check on a background thread: the Legacy flow outside the web client, the O4 flow
 * in it.
 */
public class SecurityAuthorization_thread implements Runnable
{
    boolean bForce = false;
    /**
     * Static, so after any instance finishes a check, every later unforced call in the process
     * returns at once; a forced check (the Refresh buttons) always runs. It is set whenever the
     * check returns without throwing, even if not authorized.
     */
    static volatile boolean bAuthorizationChecked = false;
    Thread threadAuth;
    UserContext context;
    Specialization spec;

    public void checkAuthorization(UserContext context, Specialization spec, boolean bForced)
    {
        if (bAuthorizationChecked && !bForced) return;
        // A new thread starts only when this instance has none running. Calls made during a run
        // are ignored, including their bForced value.
        if (threadAuth == null || !threadAuth.isAlive())
        {
            this.spec = spec;
            this.bForce = bForced;
            this.context = context;
            threadAuth = new Thread(this, "Signify Security Authorization");
            threadAuth.start();
        }
    }

    @Override
    public void run()
    {
        if(!DBLogin.isWEB())
        {
            // Check the authorization token on a separate connection in this background thread.
            try (UserContext contextT = context.cloneNewConnection())
            {
                CHSC_MANUFACTURERS mfg = ConfigurationFactory.getInstance().getPrimarySignifyBrand(contextT, spec.getName());
                SecurityAuthorization auth = new SecurityAuthorization(contextT, spec);
                auth.checkTokenLegacy(contextT, mfg.getManufacturerID(), bForce);
                bAuthorizationChecked = true;
            }
            catch (Exception ex)
            {
                Debug.getInstance().log(ex);
            }
        }
        else
        {
            try (UserContext contextT = context.cloneNewConnection())
            {
                CHSC_MANUFACTURERS mfg = ConfigurationFactory.getInstance().getPrimarySignifyBrand(contextT, spec.getName());
                SecurityAuthorization auth = new SecurityAuthorization(contextT, spec);
                auth.checkTokenO4(contextT, mfg.getManufacturerID(), bForce);
                bAuthorizationChecked = true;
            }
            catch (Exception ex)
            {
                Debug.getInstance().log(ex);
            }
        }
    }
}
