/*
 * Keeps the plug-in's user settings in memory and persists them in the plug-in state location.
 * Status messages are held in a table, and the flags, trace path and card count are held in
 * fields. readSettings loads them from a properties file when one exists and otherwise falls back
 * to loadResources, which reads defaults from a resource bundle. saveSettings joins the messages
 * into one "~"-separated property and writes the file. The selected-buddy table is serialized
 * separately to a watch-list file by saveWatchList and read back by loadWatchList.
 */
package com.welmenex.jessie.setting;

import com.welmenex.jessie.Activator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Logger;

public class settings {

	/**
	 * Holds status texts under keys STATUS_MESSAGE_0, STATUS_MESSAGE_1 and so on, numbered from
	 * zero; saveSettings walks exactly keys 0 to size-1 to join them again.
	 */
	Hashtable StatusMessage = new Hashtable();
	/**
	 * Written whole to the watch-list file by Java serialization and replaced whole when that file
	 * is read.
	 */
	Hashtable SelectedBuddy = new Hashtable();
	
	static final String SETTINGS_FILENAME = "SETTINGS.PROPERTIES";
	/**
	 * Keys in the settings properties file; the resource bundle uses ENABLE_TRACE and TRACE_PATH
	 * for two of these values instead.
	 */
	static final String ENABLE_TRACING = "ENABLE_TRACING";
    static final String TRACE_FILEPATH = "TRACE_FILEPATH";
	static final String CARD_COUNT = "CARD_COUNT";
	static final String SHOW_IMAGE = "SHOW_IMAGE";
	static final String WATCH_CONTACTS = "WATCH_CONTACTS";
	
	
	
	/**
	 * Defaults that hold until readSettings or loadResources assigns new values.
	 */
	private boolean _ShowImage = true;
	private boolean _EnableWatchContacts = false;
	private boolean _EnableTracing = false;
	private String _TraceFilePath = null;
	private int _CardCount = 100;
	
	private static Logger _Logger = Logger.getLogger("BuddyStatus");
	/**
	 * Passed to String.split as a regular expression; "~" has no special meaning there, so it
	 * splits literally.
	 */
	static final String SEPRATOR = "~";
	
	/**
	 * Any missing bundle key or non-numeric CARD_COUNT throws, which skips the remaining
	 * assignments and is only printed, so fields set before the failure keep their new values.
	 */
	public void loadResources()
	{
		ResourceBundle resources = null;
		try
		{
				try
				{
					resources = ResourceBundle.getBundle("com.welmenex.jessie.setting.settings");
					
				} 
				catch (Exception e)
				{
					resources = ResourceBundle.getBundle("com.welmenex.jessie.setting.settings");
				}
            	// A fresh table means messages from an earlier load don't survive. For example,
            	// "Away~Busy" becomes STATUS_MESSAGE_0=Away and STATUS_MESSAGE_1=Busy.
            	this.StatusMessage = new Hashtable();
            	String[] message = resources.getString("STATUS_MESSAGE").split(SEPRATOR);
 	            for(int i=0;i<message.length;i++)
 	            {
 	            	this.StatusMessage.put("STATUS_MESSAGE_" + i, message[i]);
 	            }
            
            
            this.setWatchContacts(Boolean.parseBoolean(resources.getString("WATCH_CONTACTS")));
            this.setShowImage(Boolean.parseBoolean(resources.getString("SHOW_IMAGE")));
            this.setEnableTracing(Boolean.parseBoolean(resources.getString("ENABLE_TRACE")));
            this.setTraceFilePath(resources.getString("TRACE_PATH"));
            this.setCardCount(Integer.valueOf(resources.getString("CARD_COUNT")));
            // Here the watch list is read only when watching is enabled, while readSettings reads
            // it in every case.
            if(this._EnableWatchContacts)
            {
            	this.loadWatchList();
            }
            
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Uses the saved file when present and the bundle defaults when absent; any exception while
	 * reading also falls back to the bundle and is then logged.
	 */
	public void readSettings()
	{
		try
		{
			String tmpStrFilePath = Activator.getDefault().getStateLocation() + File.separator + SETTINGS_FILENAME;
	        File tmpFile = new File(tmpStrFilePath);
	        if(tmpFile.exists())
	        {
	        	this.StatusMessage = new Hashtable();
	        	Properties tmpProperties = new Properties() ;
	        	FileInputStream tmpFileInputStream = new FileInputStream(tmpStrFilePath);
	        	tmpProperties.load(tmpFileInputStream);
	        	tmpFileInputStream.close();
	            // A missing STATUS_MESSAGE yields "", which splits into one empty message under
	            // STATUS_MESSAGE_0.
	            String[] message = tmpProperties.getProperty("STATUS_MESSAGE","").split(SEPRATOR);
	            for(int i=0;i<message.length;i++)
	            {
	            	this.StatusMessage.put("STATUS_MESSAGE_" + i, message[i]);
	            }
	            // parseBoolean gives false for "" or for any text other than "true" in any case,
	            // so a missing flag turns the option off.
	            this._EnableTracing = Boolean.parseBoolean(tmpProperties.getProperty(ENABLE_TRACING,""));
	            this._TraceFilePath = tmpProperties.getProperty(TRACE_FILEPATH,"");
	            // A missing or non-numeric CARD_COUNT throws NumberFormatException. Control then
	            // goes to the catch, where loadResources overwrites the messages and tracing
	            // values already read here.
	            this._CardCount = Integer.valueOf(tmpProperties.getProperty(CARD_COUNT,""));
	            this.setWatchContacts(Boolean.parseBoolean(tmpProperties.getProperty(WATCH_CONTACTS,"")));
	            this.setShowImage(Boolean.parseBoolean(tmpProperties.getProperty(SHOW_IMAGE,"")));
	            this.loadWatchList();
	        }
	        else
	        {
	        	loadResources();
	        }
		}
		catch(Exception ex)
		{
			loadResources();
			_Logger.warning(ex.toString());
		}
        
		
	}
	
	/**
	 * Failures are only logged, so callers cannot tell whether anything was written.
	 */
	public void saveSettings()
	{
	   try
	   {
		    String tmpStrFilePath = Activator.getDefault().getStateLocation() + File.separator + SETTINGS_FILENAME;
	        Properties tmpProperties = new Properties() ;
		    
		    String _message = ""; 
	        // The messages are joined in the order of their STATUS_MESSAGE_n keys, so they come back
	        // under the same keys.
	        for (int i = 0; i < this.StatusMessage.size(); i++){
             Object obj  = "STATUS_MESSAGE_" + i;
             if(_message.equals(""))
             {
            	 _message = StatusMessage.get(obj).toString();
             }
             else
             {
            	 _message = _message + SEPRATOR + StatusMessage.get(obj).toString();
             }
	        }
		    
		    tmpProperties.setProperty("STATUS_MESSAGE", _message);
		    tmpProperties.setProperty(ENABLE_TRACING,String.valueOf(this._EnableTracing));
		    tmpProperties.setProperty(TRACE_FILEPATH, this._TraceFilePath);
		    tmpProperties.setProperty(CARD_COUNT, String.valueOf(this._CardCount));
		    tmpProperties.setProperty(SHOW_IMAGE,String.valueOf(this._ShowImage));
		    tmpProperties.setProperty(WATCH_CONTACTS, String.valueOf(this._EnableWatchContacts));
		    // The watch list is written before the properties file; its own failures are printed
		    // and do not stop the properties from being saved.
		    this.saveWatchList();
		    FileOutputStream tmpFileOutputStream = new FileOutputStream(tmpStrFilePath);
		    tmpProperties.store(tmpFileOutputStream, "-- Buddy Status Plug-in Settings --");
		    tmpFileOutputStream.close();
	   }
	   catch(Exception ex)
	   {
		   _Logger.warning(ex.toString());
	   }
	    
	}
	
	/**
	 * When the file is absent, SelectedBuddy keeps its current table; when present, the
	 * deserialized object must be a Hashtable, or the cast throws.
	 */
	public void loadWatchList()
	{
		try 
		{
			File tmpFile = new File(this.getWatchedPersonFilePath());
			if(tmpFile.exists())
			{
				ObjectInputStream tmpObjectInputStream = new ObjectInputStream (new FileInputStream (this.getWatchedPersonFilePath()));
				this.SelectedBuddy = (Hashtable)tmpObjectInputStream.readObject();
				tmpObjectInputStream.close(); 
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Overwrites the watch-list file with the current table each time; saveSettings calls it
	 * whatever the watch flag says.
	 */
	public void saveWatchList()
	{
		try 
		{
			ObjectOutputStream tmpObjectOutputStream = new ObjectOutputStream(new FileOutputStream(getWatchedPersonFilePath()));
			tmpObjectOutputStream.writeObject(this.SelectedBuddy);
			tmpObjectOutputStream.close();
			
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
	}

	public Hashtable getStatusMessage() {
		return this.StatusMessage;
	}

	/**
	 * The table is kept by reference; saveSettings expects its keys to run from STATUS_MESSAGE_0
	 * up to size-1.
	 */
	public void setStatusMessage(Hashtable statusMessage) {
		this.StatusMessage = statusMessage;
	}

	public boolean isEnableTracing() {
		return _EnableTracing;
	}

	public void setEnableTracing(boolean enableTracing) {
		this._EnableTracing = enableTracing;
	}

	public String getTraceFilePath() {
		return _TraceFilePath;
	}

	public void setTraceFilePath(String traceFilePath) {
		this._TraceFilePath = traceFilePath;
	}

	public int getCardCount() {
		return _CardCount;
	}

	public void setCardCount(int cardCount) {
		this._CardCount = cardCount;
	}
	public boolean isWatchContactsEnabled() {
		return _EnableWatchContacts;
	}
	public void setWatchContacts(boolean enableWatchContacts) {
		this._EnableWatchContacts = enableWatchContacts;
	}
	public boolean isShowImage() {
		return _ShowImage;
	}
	public void setShowImage(boolean showImage) {
		this._ShowImage = showImage;
	}
	/**
	 * The path is rebuilt from the plug-in state location on each call, the same directory that
	 * holds the settings file.
	 */
	public String getWatchedPersonFilePath()
	{
		return Activator.getDefault().getStateLocation() + File.separator + "WatchList.ser";
	}
	public Hashtable getSelectedBuddy() {
		return SelectedBuddy;
	}
	public void setSelectedBuddy(Hashtable selectedBuddy) {
		SelectedBuddy = selectedBuddy;
	}
	
}
