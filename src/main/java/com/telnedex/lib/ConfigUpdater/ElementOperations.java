package com.telnedex.lib.ConfigUpdater;

/**
* Defines how the different Connect stores add, get, and remove elements
*/
public interface ElementOperations
{
   /**
   * Add an element
   * @param element the element to be added.  Element must not be null.
   * @exception NullPointerException if the specified element is null.
   */
   public void add(int index, Object element);

   /**
   * Add an element
   * @param element the element to be added.  Element must not be null.
   * @exception NullPointerException if the specified element is null.
   */
   public void add(String key, Object element);

   /**
   * Retrieve an element
   * @param index the index of the element to be retrieved
   * @exception ElementNotFoundException if Unable to retrieve the specified element
   */
   public Object get(int index) throws ConfigUpdaterExceptions.ConfigException;

   /**
   * Retrieve an element
   * @param key the key corresponding to the value to be retrieved
   * @exception ElementNotFoundException if Unable to retrieve the specified element
   */
   public Object get(String key) throws ConfigUpdaterExceptions.ConfigException;

   /**
   * Remove the specified element
   * @param index the index of the element to be removed
   * @return true if successful;false otherwise
   */
   public boolean remove(int index);

   /**
   * Remove the corresponding value for the specified key
   * 
   * @param key the key of the element to be removed
   * @return true if successful;false otherwise
   */
   public boolean remove(String key);

   /**
   * Remove all the elements
   */
   public void removeAll();

   /**
   * Retrieve the number of elements stored within this object
   */
   public int size();
}
