/*
 * Provides an Eclipse view that hosts a single MiniAppComposite and keeps it repainted.
 * createPartControl first puts a preferences entry in the view's pull-down menu. It then queues
 * the composite's creation on the UI thread and registers the view as a part listener on the
 * active page. Focus, resize and the part activated, opened and visible events all call
 * redrawPanel then redraw on the composite, but only once it exists and is not disposed.
 */
package com.welmenex.jessie.actions;

import com.welmenex.jessie.Activator;

import java.util.logging.Logger;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.part.ViewPart;

public class MiniAppAction extends ViewPart implements IPartListener2  {
	private static Logger _Logger = Logger.getLogger("BuddyStatus"); //$NON-NLS-1$
	

	/**
	 * Created later by the queued runnable, so it is still null for a while after
	 * createPartControl returns; every use checks for null and disposal first.
	 */
	MiniAppComposite inst;
	private Action _ShowPreferences;

	
	public MiniAppAction() {

	}
	 
	@Override
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
	}

	public void createPartControl(Composite parent) {
		try{
			// makeActions must run before contributeToActionBars, because the pull-down menu adds
			// the action created there.
			makeActions();
			contributeToActionBars();
			/*Get a default display instance from the display class to be able to render the Statuspanel*/
			Display.getDefault().asyncExec(new Runnable() {
			public void run() {
			
				// FillLayout lets the single composite take the whole view area.
				parent.setLayout(new FillLayout());

				inst= new MiniAppComposite(parent,SWT.NONE );
				parent.layout();
				parent.addFocusListener(new FocusListener() {
					public void focusGained(FocusEvent e) {
						
						// The same repaint runs on focus, on resize and on part events, so the
						// panel is redrawn whenever the view may have changed on screen.
						if(inst!=null && !inst.isDisposed()){
							
							inst.redrawPanel();
							inst.redraw();
						}
					}
					public void focusLost(FocusEvent e) {
						
					}
				});
				parent.addControlListener(new ControlListener(){

					public void controlMoved(ControlEvent e) {
						
					}

					public void controlResized(ControlEvent e) {
						if(inst!=null && !inst.isDisposed()){
							inst.redrawPanel();
							inst.redraw();
						}	
					}
				});
					
			}
			});
			// The listener hears events for every part on that page, which is why the part
			// handlers compare the reported part with this view.
			Activator.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage().addPartListener(this);
		}catch (Exception e) {
			// Any exception, such as no active window or page, is only logged as a warning; the
			// menu may already be filled while the listener was never added.
			_Logger.warning(e.toString());
		} 
	}
	
	public void setFocus() {
	}

	public void dispose() {
		// The part listener added in createPartControl goes with the view.
		getSite().getPage().removePartListener(this);
		super.dispose();
	}

	



	public void partActivated(IWorkbenchPartReference partRef) {
		// getPart(true) may restore the part; only events about this view trigger a repaint.
		if(partRef.getPart(true) == this  && inst!=null && !inst.isDisposed())
		{
			inst.redrawPanel();
			 inst.redraw();
		}
		
	}

	public void partBroughtToTop(IWorkbenchPartReference partRef) {
	
		
	}

	public void partClosed(IWorkbenchPartReference partRef) {
	
		
	}

	public void partDeactivated(IWorkbenchPartReference partRef) {
	
		
	}

	public void partHidden(IWorkbenchPartReference partRef) {
	
		
	}

	public void partInputChanged(IWorkbenchPartReference partRef) {
	
		
	}

	public void partOpened(IWorkbenchPartReference partRef) {
		if(partRef.getPart(true) == this  && inst!=null && !inst.isDisposed())
		{
			inst.redrawPanel();
			 inst.redraw();
		}
		
	}

	public void partVisible(IWorkbenchPartReference partRef) {
		if(partRef.getPart(true) == this  && inst!=null && !inst.isDisposed())
		{
			inst.redrawPanel();
			 inst.redraw();
		}
		
	}
	
	

	/**
	 * Creates all menu actions available if any
	 * 
	 */
	private void makeActions() {
		_ShowPreferences = new Action() {
			
			public void run() {
				// Opens a preference dialog selected on the status preference page id, with no
				// parent shell and no restriction on the pages listed.
				PreferenceDialog _dialog = PreferencesUtil.createPreferenceDialogOn(
						null,
						"com.welmenex.jessie.preferences.StatusPreferencePage",//$NON-NLS-1$
						null, null); 
				_dialog.open();
			}
		};

		_ShowPreferences.setText("Status Panel Preferences"); //$NON-NLS-1$
		_ShowPreferences.setToolTipText("Status Panel Preferences"); //$NON-NLS-1$
	}

	/**
	 * Places all menu actions in the pull down menu if any
	 * 
	 */
	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
	}

	/**
	 * Fills all menu actions in the pull down menu
	 * 
	 * @param manager
	 *            the menu which will be filled
	 */
	private void fillLocalPullDown(IMenuManager manager) {

		manager.add(_ShowPreferences);
		
	}
	}
