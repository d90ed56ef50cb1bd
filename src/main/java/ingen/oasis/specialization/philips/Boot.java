/*
 * Boot hook that registers this specialization with the host. Each registerFeatures overload
 * builds a new Specialization with the same fixed name and registers it first. Only the
 * BootSequence overload also logs the load and adds the attachment application.
 */
package ingen.oasis.specialization.philips;

import ingen.oasis.core.BootSequence;
import ingen.oasis.core.IBoot;
import ingen.oasis.core.awi.IBootSequence;
import ingen.oasis.specialization.philips.swing.AttachmentApplication;
import ingen.oasis.swing.attachments.AttachmentApplicationFactory;

import norian.util.Debug;

public class Boot implements IBoot, ingen.oasis.core.awi.IBoot
{
  /**
   * This overload registers only the specialization; unlike the BootSequence overload, it neither
   * logs nor adds an attachment application.
   */
  public void registerFeatures(IBootSequence bootSequence)
  {
    // put this first
    istad.chs.supervisor.Specialization.register(new Specialization("DCO"));
  }
  
  public void registerFeatures(BootSequence bootSequence)
  {
    // put this first
    istad.chs.supervisor.Specialization.register(new Specialization("DCO"));
    // The log line is written after registration, so it appears only if register returned without
    // throwing.
    Debug.getInstance().log("Specialization loaded for  DCO");
    
    // open the attachment loader
    AttachmentApplicationFactory.addApplication(new AttachmentApplication());
  }
}
