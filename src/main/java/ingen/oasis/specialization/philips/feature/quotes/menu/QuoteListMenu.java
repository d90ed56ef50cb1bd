/*
 * An unlabeled menu that shares its selection source and specialization with its one item, a Check
 * Attachments entry.
 */
package ingen.oasis.specialization.philips.feature.quotes.menu;

import ingen.oasis.specialization.philips.Specialization;

import istad.chs.specialization.WasSelected;

import javax.swing.JMenu;

/**************************************************************************************************************************************/

/**
 *  Menu holding the quote actions.
 */
public class QuoteListMenu extends JMenu
{
	public WasSelected ws;
	public Specialization spec;
	public QuoteListMenu(WasSelected ws, Specialization spec)
	{
		this.ws = ws;
		this.spec = spec;
		add(new CheckAttachments(ws, spec));
	}
}
