// Stand-in of the instant-messaging client's API: selections of persons for their context menus.
package com.ibm.collaboration.realtime.people.internal.livenames;

import com.ibm.collaboration.realtime.people.Person;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

public class LiveNameUtil {

	/** A selection of PersonSelectionImpl, one for each person. */
	public static IStructuredSelection getStructuredSelection(Person[] persons, String context) {
		List<PersonSelectionImpl> elements = new ArrayList<>();
		for (Person person : persons) {
			elements.add(new PersonSelectionImpl(person));
		}
		return new StructuredSelection(elements);
	}

	/** A plain selection provider that holds what it is given. */
	public static ISelectionProvider getSelectionProvider() {
		return new ISelectionProvider() {
			private ISelection selection = StructuredSelection.EMPTY;
			private final ListenerList<ISelectionChangedListener> listeners = new ListenerList<>();

			public void addSelectionChangedListener(ISelectionChangedListener listener) {
				listeners.add(listener);
			}

			public void removeSelectionChangedListener(ISelectionChangedListener listener) {
				listeners.remove(listener);
			}

			public ISelection getSelection() {
				return selection;
			}

			public void setSelection(ISelection selection) {
				this.selection = selection;
				SelectionChangedEvent event = new SelectionChangedEvent(this, selection);
				for (ISelectionChangedListener listener : listeners) {
					listener.selectionChanged(event);
				}
			}
		};
	}
}
