package com.telnedex.lib.interpreter;

import com.telnedex.lib.xml.XmlTag;

import java.util.Hashtable;
import java.util.Map;

/**
 * Keeps script vars and environment vars in two separate maps of String keys to String values.
 */
public class VariableManager {
  /**
   * Hashtable rejects null keys and values with NullPointerException. The getters and setters
   * therefore check for null first and throw IllegalArgumentException instead.
   */
  private Map mScriptVars = new Hashtable();  
  private Map mEnvVars  = new Hashtable();  
 
  public boolean scriptVarExists( String key ) throws IllegalArgumentException {
    // validate the arg
    if ( key == null ) {
      throw new IllegalArgumentException();
    }

    // see if the var is there or not
    return mScriptVars.containsKey( key );
  }

  public boolean envVarExists( String key ) throws IllegalArgumentException {
    // validate the arg
    if ( key == null ) {
      throw new IllegalArgumentException();
    }

    // see if the var is there or not
    return mEnvVars.containsKey( key );
  }

  /**
   * Returns the live map, not a copy. Changes made through it bypass the null checks and the
   * access rules.
   */
  public Map getScriptVars() {
    // return the vars
    return mScriptVars;
  }

  public Map getEnvVars() {
    // return the vars
    return mEnvVars;
  }

  public String getScriptVar( String key ) throws IllegalArgumentException {
    // validate the arg
    if ( key == null ) {
      throw new IllegalArgumentException();
    }

    // return the value of the var
    String value = ( String ) mScriptVars.get( key );
    // A missing var and one set to "" both read as "". Use scriptVarExists to tell them apart.
    return ( value == null ) ? "" : value;
  }

  public int getScriptVarInt( String key ) throws IllegalArgumentException {
    int intVal = 0;

    // validate the arg
    String strVal = getScriptVar( key );

    // try to convert it to an int
    try {
      // Anything parseInt rejects gives 0. That covers a missing var, "abc", " 42" with a space,
      // and "2147483648", which overflows int. By contrast "42" gives 42 and "-7" gives -7.
      intVal = Integer.parseInt( strVal );
    } catch ( NumberFormatException e ) {}

    // return the value of the var
    return intVal;
  }

  /**
   * The old map is cleared before it is replaced, so any map previously returned by getScriptVars
   * is emptied too. The argument is used as is, not copied.
   */
  public void setScriptVars( Hashtable vars ) {
    // clear my old vars
    mScriptVars.clear();

    // use the arg vars
    mScriptVars = vars;
  }

  /**
   * The old map is cleared before it is replaced, so any map previously returned by getEnvVars is
   * emptied too. The argument is used as is, not copied.
   */
  public void setEnvVars( Map vars ) {
    // clear my old vars
    mEnvVars.clear();

    // use the arg vars
    mEnvVars = vars;
  }

  public void setScriptVar( String key, String value ) throws IllegalArgumentException {
    // validate the key and value.  it shouldn't be present if they aren't defined
    if ( ( key == null ) || ( value == null ) ) {
      throw new IllegalArgumentException();
    }

    // add it to the map
    mScriptVars.put( key, value );
  }

  public void setScriptVar( String key, int value ) throws IllegalArgumentException {
    setScriptVar( key, Integer.toString( value ) );
  }

  /**
   * For example, 42L is stored as "42". A value outside int range, such as 3000000000, is stored
   * but reads back as 0 through getScriptVarInt.
   */
  public void setScriptVar( String key, long value ) throws IllegalArgumentException {
    setScriptVar( key, Long.toString( value ) );
  }

  public String getEnvVar( String key ) throws IllegalArgumentException {
    // validate the arg
    if ( key == null ) {
      throw new IllegalArgumentException();
    }

    // return the value of the var
    String value = ( String ) mEnvVars.get( key );
    return ( value == null ) ? "" : value;
  }

  public int getEnvVarInt( String key ) throws IllegalArgumentException {
    int intVal = 0;

    // validate the arg
    String strVal = getEnvVar( key );

    // try to convert it to an int
    try {
      intVal = Integer.parseInt( strVal );
    } catch ( NumberFormatException e ) {}

    // return the value of the var
    return intVal;
  }

  public void setEnvVar( String key, String value ) throws IllegalArgumentException {
    // validate the key and value.  it shouldn't be present if they aren't defined
    if ( ( key == null ) || ( value == null ) ) {
      throw new IllegalArgumentException();
    }

    // add it to the map
    mEnvVars.put( key, value );
  }

  public void setEnvVar( String key, int valueInt ) throws IllegalArgumentException {
    setEnvVar( key, Integer.toString( valueInt ) );
  }

  public void dropScriptVars() {
    // The null checks let the drop methods run after setScriptVars or setEnvVars was given null.
    // The other methods would throw NullPointerException on such a map.
    if( mScriptVars != null ) {
      mScriptVars.clear();
    }
  }

  public void dropEnvVars() {
    if( mEnvVars != null ) {
      mEnvVars.clear();
    }
  }

  public void dropScriptVar( String key ) {
    if( mScriptVars != null ) {
      // Hashtable.remove throws NullPointerException for a null key. Removing a key that is absent
      // does nothing.
      mScriptVars.remove( key );
    }
  }

  public void dropEnvVar( String key ) {
    if( mEnvVars != null ) {
      mEnvVars.remove( key );
    }
  }
  
  /**
   * Checks whether the given access to a script var is allowed.
   */
  public void validateScriptVarAccess( String varName, VariableAccess type ) throws IllegalArgumentException, InterpreterExceptions.CreateOfPredefVarException, InterpreterExceptions.WriteToNonExistentScriptVarException, InterpreterExceptions.WriteToReadOnlyVarException {
    // if any args are invalid, throw exception
    if ( ( varName == null ) || ( varName.length() <= 0 ) || ( type == null ) ) {
      // An empty name is rejected along with nulls, so every access type needs a non-empty name.
      throw new IllegalArgumentException();
    }

    // if the access is an attempt to create
    if ( type == VariableAccess.CREATE ) {
      // if the var being created is a predefined var
      if ( ( XmlTag.PREDEF_SVAR__REGNUMBER.toString().equals( varName ) ) || 
           ( XmlTag.PREDEF_SVAR__PROVISIONED.toString().equals( varName ) ) || 
           ( XmlTag.PREDEF_SVAR__USERNAME.toString().equals( varName ) ) ||
           ( XmlTag.PREDEF_SVAR__PREFIX.toString().equals( varName ) ) ||
           ( XmlTag.PREDEF_SVAR__REALM.toString().equals( varName ) ) || 
           ( XmlTag.PREDEF_SVAR__PASSWORD.toString().equals( varName ) ) || 
           ( XmlTag.PREDEF_SVAR__CERT.toString().equals( varName ) ) || 
           ( XmlTag.PREDEF_SVAR__LANG.toString().equals( varName ) ) ||
           ( XmlTag.PREDEF_SVAR__ERRCODE.toString().equals( varName ) ) || 
           ( XmlTag.PREDEF_SVAR__ERRMESSAGE.toString().equals( varName ) ) ||
           ( XmlTag.PREDEF_SVAR__STATUSCODE.toString().equals( varName ) ) || 
           ( XmlTag.PREDEF_SVAR__STATUSMESSAGE.toString().equals( varName ) ) ||
           ( XmlTag.PREDEF_SVAR__SECURITYERR.toString().equals( varName ) ) ) {
        // throw the create of predefined var error
        throw new InterpreterExceptions.CreateOfPredefVarException();
      }
    } else if ( type == VariableAccess.READ ) {
      // no need to check anything here for reads
    } else if ( type == VariableAccess.WRITE ) {
      // if the var being written is someplace we cannot write to
      if ( !scriptVarExists( varName ) ) {
        // Two rules meet here. First, existence is checked before the read-only list, so writing a
        // read-only var that is not yet present raises WriteToNonExistentScriptVarException.
        // Second, the create list and the write list differ. PREDEF_SVAR__ERRCODE, ERRMESSAGE,
        // STATUSCODE, STATUSMESSAGE and SECURITYERR may not be created, but they may be written
        // once present. PREDEF_SVAR__CAPTCHA_RESULT and CAPTCHA_RESULT_TYPE may be created but
        // never written.
        throw new InterpreterExceptions.WriteToNonExistentScriptVarException();
      } else if ( ( XmlTag.PREDEF_SVAR__REGNUMBER.toString().equals( varName ) ) || 
                  ( XmlTag.PREDEF_SVAR__PROVISIONED.toString().equals( varName ) ) || 
                  ( XmlTag.PREDEF_SVAR__USERNAME.toString().equals( varName ) ) ||
                  ( XmlTag.PREDEF_SVAR__PREFIX.toString().equals( varName ) ) ||
                  ( XmlTag.PREDEF_SVAR__REALM.toString().equals( varName ) ) || 
                  ( XmlTag.PREDEF_SVAR__PASSWORD.toString().equals( varName ) ) || 
                  ( XmlTag.PREDEF_SVAR__CERT.toString().equals( varName ) ) || 
                  ( XmlTag.PREDEF_SVAR__LANG.toString().equals( varName ) ) ||
                  ( XmlTag.PREDEF_SVAR__CAPTCHA_RESULT.toString().equals( varName ) ) ||
                  ( XmlTag.PREDEF_SVAR__CAPTCHA_RESULT_TYPE.toString().equals( varName ) ) ) {
        // throw the write to read only error
        throw new InterpreterExceptions.WriteToReadOnlyVarException();
      }
    } else if ( type == VariableAccess.DELETE ) {
      // no need to check anything here for deletes
    } else {
      // this must be a CREATE_WRITE
      // no need to check anything more here
    }
  }

  /**
   * Checks whether the given access to an environment var is allowed.
   */
  public void validateEnvVarAccess( String varName, VariableAccess type ) throws IllegalArgumentException {
    // if any args are invalid, throw exception
    if ( ( varName == null ) || ( varName.length() <= 0 ) || ( type == null ) ) {
      // Beyond these argument checks this method never throws; every access type on an environment
      // var is allowed.
      throw new IllegalArgumentException();
    }

    // if the access is an attempt to create
    if ( type == VariableAccess.CREATE ) {
    } else if ( type == VariableAccess.READ ) {
      // no need to check anything here for reads
    } else if ( type == VariableAccess.WRITE ) {
    } else if ( type == VariableAccess.DELETE ) {
      // no need to check anything here for deletes
    } else {
      // this must be a CREATE_WRITE
      // no need to check anything more here
    }
  }
}
