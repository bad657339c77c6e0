/*
 * Holds function control records in a Hashtable keyed by string, and saves or loads them through a
 * DataStore under the entity name "functions". newInstance runs the constructor, which has
 * DataManager injected, then initialize opens the store in the data directory. externalize and
 * internalize pass the inner FunctionControlsEntity to that store, and the entity's own methods
 * write or read the shared table. Unlike Credentials, internalize also turns an
 * IllegalArgumentException from the store into a persistence error.
 */
package com.telnedex.lib.ConfigUpdater;

import com.telnedex.di.BBSModule;
import com.telnedex.lib.datastore.DataStore;
import com.telnedex.lib.datastore.DataStoreAttribute;
import com.telnedex.lib.datastore.DataStoreEntity;
import com.telnedex.lib.datastore.DataStoreExceptions;
import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.inject.Inject;

/**
* The FunctionControls maintains function controls
*/
public final class FunctionControls implements ElementOperations
{
   // Constants

   private static final String ENTITY_NAME = "functions";

   // Private Data Members
   @Inject
   DataManager mDataManager;

   private final TraceLogging mLogger = TraceLogger.instance();
   /**
    * Remains null until initialize runs, so saving and loading only work on an instance built by
    * newInstance.
    */
   private DataStore mStore;
   /**
    * Values must be FunctionControl objects, since the entity casts each one when saving.
    */
   private Hashtable mFuncControlsTable;

   // Entity accessors for external/internalize
   private FunctionControlsEntity mFunctionsEntity;

   // Constructor

   protected FunctionControls() {
      // Sets mDataManager before initialize asks it for the data directory.
      BBSModule.component().inject(this);

      mFuncControlsTable = new Hashtable();

      mFunctionsEntity = new FunctionControlsEntity();
   }

   // Public Methods
   public static FunctionControls newInstance() throws java.io.IOException
   {
      FunctionControls functionControls = new FunctionControls();

      return functionControls.initialize();
   }

   // Private Methods
   private FunctionControls initialize() throws java.io.IOException
   {
      String dataDir = mDataManager.getDataDir();
      try
      {
         mStore = new DataStore(dataDir);
      }
      catch (DataStoreExceptions.CouldntCreateStoreException e)
      {
         throw new IOException("Couldnt create Data Store at: "+dataDir+ENTITY_NAME);
      }
      return this;
   }

   // ElementOperations Methods
   public void add(int index, Object element)
   {
   }   

   /**
    * Index access is not supported: get returns null, and the index-based add and remove do
    * nothing.
    */
   public Object get(int index)
   {
      return null;
   }

   public boolean remove(int index)
   {
      return false;
   }
   
   public void add(String key, Object element)
   {
      if (mFuncControlsTable != null) 
      {
         // Replaces any entry under the same key; Hashtable throws NullPointerException for a null
         // key or element.
         mFuncControlsTable.put(key, element);
      }
   }

   public Object get(String key) throws ConfigUpdaterExceptions.ConfigException
   {
      // A missing table or a missing key is reported as ElementNotFoundException rather than as
      // null.
      if (mFuncControlsTable == null) 
      {
         throw new ConfigUpdaterExceptions.ElementNotFoundException();
      }
      Object element = mFuncControlsTable.get(key);
      if (element == null) 
      {
         throw new ConfigUpdaterExceptions.ElementNotFoundException();
      }

      return element;
   }

   public boolean remove(String key)
   {
      // True only when the key was present and its entry was removed.
      return ((mFuncControlsTable != null) && (mFuncControlsTable.remove(key) != null));
   }

   public void removeAll()
   {
      if (mFuncControlsTable != null) 
      {
         mFuncControlsTable.clear();
      }
   }

   public int size() 
   {
      return (mFuncControlsTable != null) ? mFuncControlsTable.size() : 0;
   }

   // Public Class Specific methods
   /**
   * Externalize this class's data to a data store.
   * 
   * @exception IOException.
   * 
   * @see DataStoreEntity
   */
   public void externalize() throws java.io.IOException, ConfigUpdaterExceptions.DataStorePersitanceException
   {
      // An IllegalArgumentException or DataStoreException from the store reaches the caller as a
      // DataStorePersitanceException, and the trace below does not run.
      try
      {
         mStore.externalizeEntity(ENTITY_NAME, mFunctionsEntity);
      }
      catch (IllegalArgumentException e)
      {
         throw new ConfigUpdaterExceptions.DataStorePersitanceException();
      }
      catch (DataStoreExceptions.DataStoreException e)
      {
         throw new ConfigUpdaterExceptions.DataStorePersitanceException();
      }
      mLogger.writeInfoTrace("CFG", "Externalized Function Controls");
   }

   public void internalize() throws java.io.IOException, ConfigUpdaterExceptions.DataStorePersitanceException
   {
      try
      {
         mStore.internalizeEntity(ENTITY_NAME, mFunctionsEntity);
      }
      catch (IllegalArgumentException e)
      {
         // Both store exceptions are rethrown as DataStorePersitanceException, and the original
         // exception is not attached.
         throw new ConfigUpdaterExceptions.DataStorePersitanceException();
      }
      catch (DataStoreExceptions.DataStoreException e)
      {
         throw new ConfigUpdaterExceptions.DataStorePersitanceException();
      }
   }

   /**
    * Non-static inner class, so instances need an enclosing FunctionControls; every accessor
    * synchronizes on the control itself.
    */
   public class FunctionControl
   {
      private String mId;
      private String mMode; 
      private Vector mAllowModes;

      private boolean mVisible;
      private boolean mChangeable;
      private boolean mRemove;

      public FunctionControl(String id, String mode)
      {
         // Id and mode go through their setters, so the length limits apply from construction
         // onward.
         setId(id);
         setMode(mode);
         // A new control starts visible, not changeable and not marked for removal, with an empty
         // allow-mode list.
         mVisible = true;

         mChangeable = false;
         mRemove = false;

         // Create allowModes vector
         mAllowModes = new Vector(ConfigUpdaterConstants.INITIAL_ALLOWMODE_CAPACITY, ConfigUpdaterConstants.ALLOWMODE_CAPACITY_INCREMENT);
      }

      public synchronized void setId (String id)
      {
         if (id == null)
         {
            mId = null;
         }
         else
         {
            // An id longer than FUNC_CONTROL_ID_LENGTH keeps only its leading characters; setMode
            // does the same with FUNC_CONTROL_MODE_LENGTH.
            if (id.length() > ConfigUpdaterConstants.FUNC_CONTROL_ID_LENGTH)
            {
               mId = id.substring(0, ConfigUpdaterConstants.FUNC_CONTROL_ID_LENGTH);
            }
            else
            {
               mId = id;
            }
         }         
      };

      public synchronized String getId ()
      {
         return mId;   
      };
 
      public synchronized void setMode (String mode)
      {
         if (mode == null)
         {
            mMode = null;
         }
         else
         {
            if (mode.length() > ConfigUpdaterConstants.FUNC_CONTROL_MODE_LENGTH)
            {
               mMode = mode.substring(0, ConfigUpdaterConstants.FUNC_CONTROL_MODE_LENGTH);
            }
            else
            {
               mMode = mode;
            }
         }         
      };
    
      public synchronized String getMode ()
      {
         return mMode;
      };

      public synchronized void setVisible (boolean visible)
      {
         mVisible = visible;
      };

      public synchronized boolean isVisible ()
      {
         return mVisible;
      };

      public synchronized void setChangeable (boolean changeable)
      {
         mChangeable = changeable;
      };

      public synchronized boolean isChangeable ()
      {
         return mChangeable;
      };

      public synchronized void setRemove (boolean deleted)
      {
         mRemove = deleted;
      };

      /**
       * Reports the flag last given to setRemove.
       */
      public synchronized boolean removeSet ()
      {
         return mRemove;
      };

      public synchronized void addAllowMode (String allowMode)
      {
         // Null and duplicate modes are ignored
         if (mAllowModes == null || mAllowModes.contains(allowMode) || allowMode == null)
         {
            return;
         }

         if (allowMode.length() > ConfigUpdaterConstants.FUNC_CONTROL_ALLOWMODE_LENGTH)
         {
            // Truncate to the maximum length
            mAllowModes.addElement(allowMode.substring(0, ConfigUpdaterConstants.FUNC_CONTROL_ALLOWMODE_LENGTH));
         }
         else
         {
            mAllowModes.addElement (allowMode); 
         }
      }

      public synchronized boolean containsAllowMode(String allowMode)
      {
         // Matches exactly against the stored values, which may already be truncated.
         return (mAllowModes != null && mAllowModes.contains(allowMode)) ? true : false;
      }

      synchronized Vector getAllowModes()
      {
         // Returns the internal Vector itself, so changes made by the caller skip the null,
         // duplicate and length checks in addAllowMode.
         return mAllowModes
;
      }
   } // End public inner class FunctionControl

   /**
* Internal class FunctionControlsEntity used to store/retrieve objects.
* to DataStore
*/
   private final class FunctionControlsEntity implements DataStoreEntity
   {
      /**
       * Never changed after construction, so getVersion reports 1.
       */
      private long mVersion;

      public FunctionControlsEntity()
      {
         mVersion = 1;
      }

      // methods for externalizing an entity
      public void externalize(DataStoreAttribute.Writer a) throws java.io.IOException
      {
         int x;
         String key = null;
         FunctionControl fc;

         // Write each function control
         a.write(mFuncControlsTable.size());
         // Records come out in Hashtable order, which is unspecified; the count written first
         // tells the reader how many follow.
         Enumeration keys = mFuncControlsTable.keys();
         while (keys.hasMoreElements())
         {
            key = (String) keys.nextElement();
            fc = (FunctionControl) mFuncControlsTable.get(key);

            // Id and mode are written as they are held, with no empty-string substitution for
            // null, unlike the allow modes below.
            a.write(fc.getId());
            a.write(fc.getMode());

            // Write the allow modes as strings
            Vector vec = fc.getAllowModes();
            // Each record is id, mode, allow-mode count, the modes, then visible, changeable and
            // remove, and internalize reads them back in exactly this order.
            a.write(vec.size());
            for (x = 0; x < vec.size(); x++)
            {
               String outStr;
               outStr = (String) vec.get(x);
               if (outStr == null)
               {
                  outStr = "";
               }
               a.write(outStr);
            }
            a.write(fc.isVisible());
            a.write(fc.isChangeable());
            a.write(fc.removeSet());
         }
      }

      public void setVersion(long version) throws DataStoreExceptions.IncompatibleVersionException
      {
      }

      /**
* get the version of this entity.
* 
* @return version
*/
      public long getVersion()
      {
         return mVersion;
      }

      // the members for internalizing an entity
      public void internalize(DataStoreAttribute.Reader a) throws java.io.IOException
      {
         int count, x;
         FunctionControl functionControl;
         String outStr;
         String inPrefix;
         String inMode;

         // Loading replaces the current entries, and an IOException partway through leaves only
         // the records read so far.
         mFuncControlsTable.clear();

         // Read each FunctionControl
         count = a.readInt();
         while (count-- > 0)
         {
            // This raw id string later becomes the table key, so a later record with the same id
            // replaces an earlier one.
            inPrefix = a.readString();
            inMode = a.readString();
            // The constructor's default flags are overwritten by the three booleans read after the
            // allow modes.
            functionControl = new FunctionControl(inPrefix, inMode);

            // Read in count of elements
            x = a.readInt();
            while (x-- > 0)
            {
               outStr = a.readString();
               // An empty allow mode is read back as null, and addAllowMode ignores null, so an
               // empty entry saved earlier does not come back.
               if ("".compareTo(outStr) == 0)
               {
                  outStr = null;
               }

               functionControl.addAllowMode(outStr);
            }

            // Now read in the remaining fields of FunctionControl
            functionControl.setVisible(a.readBoolean());
            functionControl.setChangeable(a.readBoolean());
            functionControl.setRemove(a.readBoolean());

            // Finally, store the FunctionControl object in the main table
            mFuncControlsTable.put(inPrefix, functionControl);
         }
      }
   } // END final class FunctionControlsEntity implements DataStoreEntity
}//public final class FunctionControls
