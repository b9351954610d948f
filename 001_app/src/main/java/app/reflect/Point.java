package app.reflect;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
* A doubly linked list of values
*/
public class Point extends java.util.AbstractCollection {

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

   public boolean add(Object o) {
      addLast(o);
      return true;
   }

   public void addLast(Object o) {
      linkLast(new Link(o));
   }

   private void linkLast(Link l) {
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

   /**
    * The cell of the first value, or null for an empty list; cells lead on by next()
    */
   public Link firstCell() {
      return head;
   }

   /**
    * The same as firstCell
    */
   public Link head() {
      return firstCell();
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

   /**
    * The same as peekLast
    */
   public Object last() {
      return peekLast();
   }

   public boolean isEmpty() {
      return count ==0;
   }

   public void clear() {
      head =tail =null;
      count =0;
   }

   public Object[] toArray(Object[] a) {
      if ( a.length <count )
         a =(Object[])java.lang.reflect.Array.newInstance(a.getClass().getComponentType(), count);
      int i =0;
      for ( Link l =head ; l !=null ; l =l.next )
         a[i++] =l.record;
      return a;
   }

   /**
    * Puts the value into the list before the cell, or at the end for a null cell, and returns the
    * value's new cell
    */
   public ListCell insert(Object o, ListCell cell) {
      if ( cell ==null ) {
         addLast(o);
         return tail;
      }
      Link at =(Link)cell;
      Link l =new Link(o);
      l.next =at;
      l.previous =at.previous;
      if ( at.previous ==null )
         head =l;
      else
         at.previous.next =l;
      at.previous =l;
      count++;
      return l;
   }

   /**
    * Takes the cell, which must be one of this list, out of the list and returns its value; the
    * cell keeps its neighbours, so a cursor standing on it can still step on
    */
   public Object unlink(ListCell cell) {
      Link l =(Link)cell;
      if ( l.previous ==null )
         head =l.next;
      else
         l.previous.next =l.next;
      if ( l.next ==null )
         tail =l.previous;
      else
         l.next.previous =l.previous;
      count--;
      return l.record;
   }

   /**
    * Takes the first cell holding the value out of the list; whether there was one
    */
   public boolean remove(Object o) {
      for ( Link l =head ; l !=null ; l =l.next )
         if ( l.record ==null ? o ==null : l.record.equals(o) ) {
            unlink(l);
            return true;
         }
      return false;
   }

   /**
    * Takes the value at the position, counted from the first at 0, out of the list and returns it
    */
   public Object remove(int index) {
      return unlink(cellAt(index));
   }

   /**
    * Adds the values of the list at the end of this one, in their order
    */
   public void addAll(Point p) {
      int n =p.count;
      for ( Link l =p.head ; n-- >0 ; l =l.next )
         addLast(l.record);
   }

   /**
    * A cursor over the values, from the first
    */
   public ListCursor2 cursor() {
      return new ChainCursor(this);
   }

   public ListCursor2 nodes() {
      return cursor();
   }

   /**
    * An iterator over the values, from the first
    */
   public Iterator iterator() {
      return new Iterator() {
         private Link at =head;

         public boolean hasNext() {
            return at !=null;
         }

         public Object next() {
            if ( at ==null )
               throw new NoSuchElementException();
            Object o =at.record;
            at =at.next;
            return o;
         }
      };
   }

   /**
    * The value at the position, counted from the first at 0
    */
   public Object get(int index) {
      return cellAt(index).record;
   }

   private Link cellAt(int index) {
      if ( index <0 || index >=count )
         throw new IndexOutOfBoundsException("Index " +index +" of " +count +" values");
      Link at =head;
      for ( int i =0 ; i <index ; i++ )
         at =at.next;
      return at;
   }

   /**
    * Takes the cell, which must be one of this list, out of the list and returns its value
    */
   public Object removeCell(ListCell cell) {
      return unlink(cell);
   }

   /**
    * Moves the cell, which must be one of this list, to the front
    */
   public void attachBefore(Cell cell) {
      Link l =(Link)cell;
      unlink(l);
      l.previous =null;
      l.next =head;
      if ( head ==null )
         tail =l;
      else
         head.previous =l;
      head =l;
      count++;
   }

   /**
    * Moves the cell, which must be one of this list, to the end
    */
   public void attachAfter(Cell cell) {
      Link l =(Link)cell;
      unlink(l);
      l.next =null;
      linkLast(l);
   }

   /**
    * Adds the value at the end and returns its cell
    */
   public ListCell append(Object o) {
      return insert(o, null);
   }

   /**
    * Sorts the values by the comparator; equal values keep their order
    */
   public void sort(java.util.Comparator c) {
      Object[] a =toArray(new Object[count]);
      java.util.Arrays.sort(a, c);
      int i =0;
      for ( Link l =head ; l !=null ; l =l.next )
         l.record =a[i++];
   }

   /**
    * Adds the values of the list at the end, in their order
    */
   public void append(Point p) {
      addAll(p);
   }

   /**
    * The first of the marks that this list holds, or null; each leads on to the next by getNext()
    */
   public Mark getMarks() {
      return isEmpty() ? null : (Mark) getFirst();
   }

   /**
    * The mark of the edge in this list of marks; one is added when the edge has none
    */
   public Mark getMark(Edge edge) {
      for ( Mark m =getMarks() ; m !=null ; m =m.next )
         if ( m.getEdge() ==edge )
            return m;
      Mark m =new Mark(edge);
      addMark(m);
      return m;
   }

   /**
    * Adds the mark at the end of this list of marks
    */
   public void addMark(Mark mark) {
      if ( !isEmpty() )
         ((Mark) getLast()).next =mark;
      addLast(mark);
   }

   /**
    * Adds each of the points, in their order
    */
   public void addOffset(java.util.Collection points) {
      for ( Object point : points.toArray() )
         add(point);
   }

}
