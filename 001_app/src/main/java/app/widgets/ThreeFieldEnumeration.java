/*
 * Enumerates a TripleValueHolder's first, second and third fields in that order, reading each
 * field only when nextElement reaches it. After three calls hasMoreElements is false, and further
 * nextElement calls return null without advancing.
 */
package app.widgets;

import java.util.Enumeration;

class ThreeFieldEnumeration implements Enumeration {
    
    int index;
    private final TripleValueHolder holder;
    
    ThreeFieldEnumeration(TripleValueHolder holder) {
        this.holder = holder;
        index = 0;
    }

    public boolean hasMoreElements() {
        return (index < 3);
    }

    public Object nextElement() {
        Object element = null;
        switch (index) {
            case 0 :
                element = holder.first;
                index++;
                break; 
            case 1 :
                element = holder.second;
                index++;
                break; 
            case 2 :
                element = holder.third;
                index++;
                break; 
        }
        return element;
    }

}
