package app.layout.grouping;

import app.reflect.Edge;
import app.reflect.Mark;

/**
 * What holds the marks of the edges whose labels it places.
 */
interface LabelHost {

   Mark getMarks();

   Mark markOf(Edge edge);

   void addMark(Mark mark);

   int markCount();

}
