// Stand-in of the instant-messaging client: the contact list, the user's groups and their persons.
package jessie.stubs;

import com.ibm.collaboration.realtime.imhub.model.GroupNode;
import com.ibm.collaboration.realtime.imhub.model.PartnerNode;
import com.ibm.collaboration.realtime.people.Group;
import com.ibm.collaboration.realtime.people.Person;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.part.ViewPart;

public class ContactListView extends ViewPart {

	public static final String ID = "jessie.stubs.contacts";
	private static final List<TreeViewer> viewers = new ArrayList<>();

	/** The tree's node for each group and person, so the tree keeps its items on refresh. */
	private final Map<Object, Object> nodes = new HashMap<>();
	TreeViewer viewer;

	public void createPartControl(Composite parent) {
		viewer = new TreeViewer(parent);
		viewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				return Client.buddies.getGroups().stream()
						.map(group -> nodes.computeIfAbsent(group, g -> new GroupNode((Group) g, true))).toArray();
			}

			public Object[] getChildren(Object node) {
				return ((GroupNode) node).getGroup().getPersons().stream()
						.map(person -> nodes.computeIfAbsent(person, p -> new PartnerNode((Person) p))).toArray();
			}

			public Object getParent(Object node) {
				return null;
			}

			public boolean hasChildren(Object node) {
				return node instanceof GroupNode;
			}
		});
		viewer.setLabelProvider(new LabelProvider() {
			public String getText(Object node) {
				return node instanceof GroupNode ? ((GroupNode) node).getGroup().getName()
						: ((PartnerNode) node).getPerson().getDisplayName();
			}

			public Image getImage(Object node) {
				return node instanceof PartnerNode ? ((PartnerNode) node).getPerson().getStatusImage() : null;
			}
		});
		MenuManager menu = new MenuManager();
		menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		viewer.getControl().setMenu(menu.createContextMenu(viewer.getControl()));
		getSite().registerContextMenu(menu, viewer);
		getSite().setSelectionProvider(viewer);
		viewer.setInput(Client.buddies);
		viewers.add(viewer);
		viewer.getControl().addDisposeListener(event -> viewers.remove(viewer));
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}

	/** Shows the contact list's current groups, persons and statuses in every open view. */
	static void refreshAll() {
		for (TreeViewer viewer : viewers) {
			viewer.refresh();
			viewer.expandAll();
		}
	}
}
