// Stand-in of the instant-messaging client: its window's layout, the contact list beside the status panel.
package jessie.stubs;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class ClientPerspective implements IPerspectiveFactory {

	public static final String ID = "jessie.stubs.perspective";
	public static final String PANEL_ID = "com.welmenex.jessie.actions.MiniAppAction";

	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		layout.addView(ContactListView.ID, IPageLayout.LEFT, 0.5f, layout.getEditorArea());
		layout.addView(PANEL_ID, IPageLayout.RIGHT, 0.35f, ContactListView.ID);
	}
}
