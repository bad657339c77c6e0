/*
 * Keeps credential records in memory in a Hashtable keyed by string, and saves or loads them
 * through a DataStore under the entity name "creds". newInstance runs the constructor, which has
 * DataManager injected, then initialize opens the store in the data directory. externalize and
 * internalize hand the inner CredentialsEntity to that store, and the entity's own methods write
 * or read the shared table. On save each record's name passes through encryptData and on load
 * through decryptData, while prefix, realm and cert are stored as they are, with null written as
 * an empty string.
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

import javax.inject.Inject;

/**
* The Credentials class manages credentials
*/
public final class Credentials implements ElementOperations
{
   // Constants

   private static final int XOR_KEY = 0x2f;

   /**
    * Store key for this data, passed on each externalize and internalize call and also appended
    * straight after the directory in the initialize error message.
    */
   private static final String ENTITY_NAME = "creds";

   // Private Data Members
   @Inject
   DataManager mDataManager;

   private final TraceLogging mLogger = TraceLogger.instance();
   /**
    * Stays null until initialize runs, so externalize and internalize need an instance made by
    * newInstance.
    */
   private DataStore mStore;
   /**
    * Raw Hashtable shared with CredentialsEntity; values must be Credential objects because the
    * entity casts each one when saving, and Hashtable rejects null keys and values with
    * NullPointerException.
    */
   private Hashtable mCredentialsTable;

   // Entity accessors for external/internalize
   private CredentialsEntity mCredsEntity;

   // Constructor

   protected Credentials() {
      // Fills mDataManager, which initialize reads next, so this call must come before any use of
      // the store.
      BBSModule.component().inject(this);

      mCredentialsTable = new Hashtable();

      // The entity is an inner class bound to this object, so its reads and writes go to this
      // instance's table.
      mCredsEntity = new CredentialsEntity();
   }

   // Public Methods
   public static Credentials newInstance() throws java.io.IOException
   {
      Credentials credentials = new Credentials();

      // initialize returns this same object once the store is open, or throws IOException if the
      // store could not be created.
      return credentials.initialize();
   }

   // Private Methods
   private Credentials initialize() throws java.io.IOException
   {
      String dataDir = mDataManager.getDataDir();
      try
      {
         // The store is tied only to the directory; the entity name is given separately on every
         // call.
         mStore = new DataStore(dataDir);
      }
      catch (DataStoreExceptions.CouldntCreateStoreException e)
      {
         // The store's exception is replaced rather than chained, so its cause does not reach the
         // caller.
         throw new IOException("Couldn't create Data Store at: " + dataDir + ENTITY_NAME);
      }
      return this;
   }

   // ElementOperations Methods
   public void add(int index, Object element)
   {
   }   

   public Object get(int index) throws ConfigUpdaterExceptions.ConfigException
   {
      // Entries are reached by key only; index lookup returns null without throwing.
      return null;
   }

   public boolean remove(int index)
   {
      return false;
   }
   
   public void add(String key, Object element) 
   {
      if (mCredentialsTable != null) 
      {
         // An existing entry under the same key is replaced; a null key or element throws
         // NullPointerException from Hashtable.
         mCredentialsTable.put(key, element);
      }
   }

   public Object get(String key) throws ConfigUpdaterExceptions.ConfigException
   {
      // A missing table and a missing key both end in ElementNotFoundException, so callers never
      // get null back from this method.
      if (mCredentialsTable == null) 
      {
         throw new ConfigUpdaterExceptions.ElementNotFoundException();
      }
      Object element = mCredentialsTable.get(key);
      if (element == null) 
      {
         throw new ConfigUpdaterExceptions.ElementNotFoundException();
      }

      return element;
   }

   /**
   * Remove the corresponding value for the specified key
   * 
   * @param key the key
   * @return true if remove succeeded;false otherwise
   */
   public boolean remove(String key)
   {
      // Short-circuits on a null table and returns true only when an entry was actually present
      // under the key.
      return ((mCredentialsTable != null) && (mCredentialsTable.remove(key) != null));
   }

   public void removeAll()
   {
      if (mCredentialsTable != null) 
      {
         mCredentialsTable.clear();
      }
   }

   public int size() 
   {
      return (mCredentialsTable != null) ? mCredentialsTable.size() : 0;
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
      // Both IllegalArgumentException and DataStoreException from the store reach the caller as a
      // persistence error, and the trace below runs only on success.
      try
      {
         mStore.externalizeEntity(ENTITY_NAME, mCredsEntity);
      }
      catch (IllegalArgumentException e)
      {
         throw new ConfigUpdaterExceptions.DataStorePersitanceException();
      }
      catch (DataStoreExceptions.DataStoreException e)
      {
         throw new ConfigUpdaterExceptions.DataStorePersitanceException();
      }
      mLogger.writeInfoTrace("CFG", "Externalized Credentials");
   }

   public void internalize() throws java.io.IOException, ConfigUpdaterExceptions.DataStorePersitanceException
   {
      try
      {
         // Here IllegalArgumentException is swallowed and only DataStoreException becomes a
         // persistence error.
         mStore.internalizeEntity(ENTITY_NAME, mCredsEntity);
      }
      catch (IllegalArgumentException e)
      {
         // ignored
      }
      catch (DataStoreExceptions.DataStoreException e)
      {
         throw new ConfigUpdaterExceptions.DataStorePersitanceException();
      }
   }

   private String encryptData(String data)
   {
      // Null in gives null out; the entity then writes an empty string in its place.
      if (data == null)
      {
         return null;
      }
      
      String strReturn;
      int i, len;

      len = data.length();
      // The capacity is only a starting size, since each character can expand to several digits.
      StringBuilder sb = new StringBuilder(len);

      // each character is written as the decimal value of its XOR result
      for (i = 0; i < len; i++)
      {
         // The XOR yields an int, so append writes its decimal digits rather than a character; for
         // example 'a' (97) XOR 47 gives 78 and adds the text "78". The number of digits depends
         // on the result, and nothing separates one character's digits from the next.
         sb.append(data.charAt(i) ^ XOR_KEY);
      }

      strReturn = sb.toString();

      return strReturn;
   }

   private String decryptData(String data)
   {
      if (data == null)
      {
         return null;
      }

      String strReturn;
      int i, len;

      len = data.length();
      StringBuilder sb = new StringBuilder(len);

      // read two decimal digits per character
      for (i = 0; i <= len - 2; i += 2)
      {
         // Each two-character group is parsed as base 10 and XORed with XOR_KEY into one char;
         // "78" becomes 78 XOR 47 = 97, which is 'a'. The loop stops when fewer than two
         // characters remain, so a trailing odd digit is dropped, an empty string gives an empty
         // string, and a non-digit pair throws NumberFormatException.
         sb.append((char) (Integer.parseInt(data.substring(i, i + 2), 10) ^ XOR_KEY));
      }

      strReturn = sb.toString();

      return strReturn;
   }

   /**
* This Credential class stores credentials
*/
   public class Credential
   {
      // Private Data Members
      private String mName;
      /**
       * Username and password live in memory only; CredentialsEntity saves name, prefix, realm and
       * cert.
       */
      private String mUsername;
      private String mPassword;
      private String mCert;
      private String mPrefix;
      private String mRealm;

      // Constructors
      public Credential(String name) 
      {
         // Only the name is set here; every other field starts null until its setter runs.
         mName = name;
         mUsername = null;
         mPassword = null;
         mCert = null;
         mPrefix = null;
         mRealm = null;
      }

      // change private data member
      public synchronized void setName(String name)
      {
         // Unlike the other setters, the name is stored without any length limit.
         mName = name;
      }

      // data retrieval
      public synchronized String getName()
      {
         return mName;
      }

      // change private data member
      public synchronized void setUsername(String username)
      {
         if (username == null)
         {
            mUsername = null;
         }
         else
         {
            // Longer input keeps its first TOKEN_USERNAME_LENGTH characters, while shorter input
            // and null are stored as given; the password, cert, prefix and realm setters follow
            // the same rule with their own limits.
            if (username.length() > ConfigUpdaterConstants.TOKEN_USERNAME_LENGTH)
            {
               mUsername = username.substring(0, ConfigUpdaterConstants.TOKEN_USERNAME_LENGTH);
            }
            else
            {
               mUsername = username;
            }
         }
      }

      // data retrieval
      public synchronized String getUsername()
      {
         return mUsername;
      }

      // change private data member
      public synchronized void setPassword(String password)
      {
         if (password == null)
         {
            mPassword = null;
         }
         else
         {
            if (password.length() > ConfigUpdaterConstants.TOKEN_PASSWORD_LENGTH)
            {
               mPassword = password.substring(0, ConfigUpdaterConstants.TOKEN_PASSWORD_LENGTH);
            }
            else
            {
               mPassword = password;
            }
         }         
      }

      // data retrieval
      public synchronized String getPassword()
      {
         return mPassword;
      }

      // change private data member
      public synchronized void setCert(String cert)
      {
         if (cert == null) 
         {
            mCert = null;
         }
         else
         {
            if (cert.length() > ConfigUpdaterConstants.TOKEN_CERTIFICATE_LENGTH)
            {
               mCert = cert.substring(0, ConfigUpdaterConstants.TOKEN_CERTIFICATE_LENGTH);
            }
            else
            {
               mCert = cert;
            }
         }
      }

      // data retrieval
      public synchronized String getCert()
      {
         return mCert;
      }

      // change private data member
      public synchronized void setPrefix(String prefix)
      {
         if (prefix == null)
         {
            mPrefix = null;
         }
         else
         {
            if (prefix.length() > ConfigUpdaterConstants.TOKEN_PREFIX_LENGTH)
            {
               mPrefix = prefix.substring(0, ConfigUpdaterConstants.TOKEN_PREFIX_LENGTH);
            }
            else
            {
               mPrefix = prefix;
            }
         }         
      }

      // data retrieval
      public synchronized String getPrefix()
      {
         return mPrefix;
      }

      // change private data member
      public synchronized void setRealm(String realm)
      {
         if (realm == null)
         {
            mRealm = null;
         }
         else
         {
            if (realm.length() > ConfigUpdaterConstants.TOKEN_REALM_LENGTH)
            {
               mRealm = realm.substring(0, ConfigUpdaterConstants.TOKEN_REALM_LENGTH);
            }
            else
            {
               mRealm = realm;
            }
         }         
      }

      // data retrieval
      public synchronized String getRealm()
      {
         return mRealm;
      }
   } // END public class Credential

   /**
* Internal class CredentialsEntity used to store/retrieve objects.
* to DataStore
*/
   private final class CredentialsEntity implements DataStoreEntity
   {
      /**
       * Set only in the constructor, so getVersion always reports 1.
       */
      private long mVersion;

      public CredentialsEntity()
      {
         mVersion = 1;
      }

      // methods for externalizing an entity
      public void externalize(DataStoreAttribute.Writer a) throws java.io.IOException
      {
         String key = null;
         String outStr;
         Credential credential;

         // Write each credential
         a.write(mCredentialsTable.size());
         // Hashtable enumeration order is unspecified, so records can be written in any order; the
         // count written first tells the reader how many follow.
         Enumeration keys = mCredentialsTable.keys();
         while (keys.hasMoreElements())
         {
            key = (String) keys.nextElement();
            credential = (Credential) mCredentialsTable.get(key);

            // Only the name is encoded, and a null name is written as an empty string.
            outStr = encryptData(credential.getName());
            if (outStr == null)
            {
               outStr = "";
            }
            // The field order name, prefix, realm, cert must match the reads in internalize.
            a.write(outStr);
             
            outStr = credential.getPrefix();
            if (outStr == null)
            {
               outStr = "";
            }
            a.write(outStr);

            outStr = credential.getRealm();
            if (outStr == null)
            {
               outStr = "";
            }
            a.write(outStr);

            outStr = credential.getCert();
            if (outStr == null)
            {
               outStr = "";
            }
            a.write(outStr);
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
         int count;
         String outStr;
         Credential credential;

         // Loaded records replace the current entries instead of merging with them, and an
         // IOException midway leaves only the records read so far.
         mCredentialsTable.clear();

         // Read each Credential
         count = a.readInt();
         // A count of zero or less reads no records.
         while (count-- > 0)
         {
            outStr = a.readString();
            // An empty stored name decodes to an empty string, not null.
            credential = new Credential(decryptData(outStr));
             
            outStr = a.readString();
            // An empty string turns back into null, undoing the substitution made when writing;
            // the setter then applies its length limit again.
            if ("".compareTo(outStr) == 0)
            {
               outStr = null;
            }
            credential.setPrefix(outStr);

            outStr = a.readString();
            if ("".compareTo(outStr) == 0)
            {
               outStr = null;
            }
            credential.setRealm(outStr);

            outStr = a.readString();
            if ("".compareTo(outStr) == 0)
            {
               outStr = null;
            }
            credential.setCert(outStr);
            
            // Records are keyed by their decoded name, whatever key add used before, and a later
            // record with the same name replaces an earlier one.
            mCredentialsTable.put(credential.getName(), credential);
         }
      }
   } // END final class CredentialsEntity implements DataStoreEntity
}//public final class Credentials
