package com.telnedex.lib.datastore;

import java.io.IOException;

/**
 * This package interface defines the management functions that the methods in the SharedInfo
 * class call. These functions are tuned for the specific needs in that class. These are
 * accessible through a reference held in the singleton DataStore class.
 * 
 */
public interface DataStoreManagement 
{
    /**
     * Interface for resetting the data store. After this call is made the Data Store 
     * is uninitialized and the implementation may choose to behave accordingly.
     * 
     * @throws CouldntClearStoreException If the implementation determines that it cannot
     * clear the datastore. This can happen if there is no data store selected or 
     * if the implementation detects that the store is in an inconsistent state.
     * @throws CouldntCreateStoreException
     * @throws IOException 
     * 
     */		
    void reset() 
        throws DataStoreExceptions.CouldntClearStoreException, 
               DataStoreExceptions.CouldntCreateStoreException,
               IOException;

    /**
     * This call initializes an entity and reads the data from the file into memory.
     * The caller provides the name of the file as well as an instantiated class of 
     * the entity to be initialized. The object can be subclassed from DataStoreEntity
     * to add more functionality or be a base class.
     * 
     * @param Name File Name of the file to read from within the data store
     * @param Entity Instance of the object to initialize with data from the file
     * @throws FileDoesntExistException Thrown if the file is not found
     * @throws FileNotReadableException Thrown if the file is encrypted, damaged or otherwise inaccessible
     * @throws IncompatibleVersionException Version and Sub-version mismatch with the caller and stored data
     * @throws IOException 
     * 
     */		
    void internalizeEntity( String Name, DataStoreEntity Entity ) 
        throws IllegalArgumentException, 
               DataStoreExceptions.FileDoesntExistException, 
               DataStoreExceptions.FileNotReadableException, 
               DataStoreExceptions.IncompatibleVersionException,
               IOException;

    /**
     * This call externalizes an entity class to store in the specified file.
     * The caller provides the name of the file as well as an instantiated class of 
     * the entity to be stored. The object can be subclassed from DataStoreEntity
     * to add more functionality or be a base class.
     * 
     * @param Name File Name of the file to read from within the data store
     * @param Entity Instance of the object to externalize from the file
     * @throws FileDoesntExistException Thrown if the file isn't found
     * @throws FileNotWritableException Thrown if the file is readonly or otherwise inaccessible
     * @throws IllegalArgumentException Thrown if the object is not as expected
     * @throws IOException 
     * 
     */		
    void externalizeEntity( String Name, DataStoreEntity Entity ) 
        throws IllegalArgumentException, 
               DataStoreExceptions.FileDoesntExistException, 
               DataStoreExceptions.FileNotWritableException, IOException;

    /**
     * This call initializes a collection and reads the data from the file into memory.
     * The caller provides the name of the file as well as an instantiated class of 
     * the collection to be initialized with the data. This collection can be a sub-classed
     * group of Collection object or a derived object.
     * 
     * @param Name File Name of the file to read from within the data store
     * @param Collection Instance of the collection to initialize with data from the file
     * @throws FileDoesntExistException Thrown if the file is not found
     * @throws FileNotReadableException Thrown if the file is encrypted, damaged or otherwise inaccessible
     * @throws IncompatibleVersionException Version and Sub-version mismatch with the caller and stored data
     * @throws IOException 
     * 
     */		
    void internalizeCollection( String Name, DataStoreCollection Collection ) 
        throws IllegalArgumentException, 
               DataStoreExceptions.FileDoesntExistException,
               DataStoreExceptions.FileNotReadableException, 
               DataStoreExceptions.IncompatibleVersionException,
               IOException;

    /**
     * This call externalizes a collection class to store in the specified file.
     * The caller provides the name of the file as well as an instantiated class of 
     * the collection to be stored. This collection can be a sub-classed
     * group of Collection object or a derived object.
     * 
     * @param Name File Name of the file to read from within the data store
     * @param Collection Instance of the collection to initialize with data from the file
     * @throws FileDoesntExistException Thrown if the file isn't found
     * @throws FileNotWritableException Thrown if the file is readonly or otherwise inaccessible
     * @throws IllegalArgumentException Thrown if the object is not as expected
     * @throws IOException 
     * 
     */		
    void externalizeCollection( String Name, DataStoreCollection Collection ) 
        throws IllegalArgumentException, 
               DataStoreExceptions.FileDoesntExistException, 
               DataStoreExceptions.FileNotWritableException,
               IOException;
}
