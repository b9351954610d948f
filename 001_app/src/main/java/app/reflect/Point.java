package app.reflect;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
* A doubly linked list of values
*/
public class Point {

   /**
    * Steers branches of the list code; false until something sets it.
    */
   public static boolean fallThrough;

   Link head;

   Link tail;

   int count;

   public Point() {
   }

   /**
    * A list of the values of the cursor
    */
   public Point(RecordCursor c) {
      for ( c.resetToFirst() ; c.hasCurrent() ; c.moveNext() )
         add(c.value());
   }

   /**
    * A list of the values of the cursor for which vr gives true
    */
   public Point(RecordCursor c, ValueReader vr) {
      for ( c.resetToFirst() ; c.hasCurrent() ; c.moveNext() )
         if ( vr.getBool(c.value()) )
            add(c.value());
   }

   public Point(Iterator i) {
      while ( i.hasNext() )
         add(i.next());
   }

   public void add(Object o) {
      addLast(o);
   }

   public void addLast(Object o) {
      Link l =new Link(o);
      l.previous =tail;
      if ( tail ==null )
         head =l;
      else
         tail.next =l;
      tail =l;
      count++;
   }

   /**
    * Removes and returns the first value
    */
   public Object pop() {
      Object o =getFirst();
      head =head.next;
      if ( head ==null )
         tail =null;
      else
         head.previous =null;
      count--;
      return o;
   }

   public Object getFirst() {
      if ( head ==null )
         throw new NoSuchElementException();
      return head.record;
   }

   public Object getLast() {
      if ( tail ==null )
         throw new NoSuchElementException();
      return tail.record;
   }

   /**
    * The last value, or null for an empty list
    */
   public Object peekLast() {
      return tail ==null ? null : tail.record;
   }

   public int size() {
      return count;
   }

   public boolean isEmpty() {
      return count ==0;
   }

   public void clear() {
      head =tail =null;
      count =0;
   }

   public Object[] toArray(Object[] a) {
      int i =0;
      for ( Link l =head ; l !=null ; l =l.next )
         a[i++] =l.record;
      return a;
   }

}
