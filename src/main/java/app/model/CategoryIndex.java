package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class CategoryIndex implements Serializable {

    /**
     * Stored separately; it is not derived from or kept in step with the categories list.
     */
    private int count = 0;
    private ArrayList categories = new ArrayList();

    /**
     * Get count
     *
     * @return
     */
    public int getCount() {
        return count;
    }

    /**
     * Find categories by kind
     *
     * @param k
     */
    public ArrayList findByKind(int k) {
        // Returns a new list, empty when nothing matches, holding the same ProCon objects in
        // their original order.
        ArrayList categories = new ArrayList();
        Iterator<ProCon> i = this.categories.iterator();
        while (i.hasNext()) {
            ProCon category = i.next();
            if (category.getKind() == k) {
                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * Set count
     *
     * @param c
     */
    public void setCount(int c) {
        this.count = c;
    }

    /**
     * Set categories
     *
     * @param a
     */
    public void setCategories(ArrayList a) {
        this.categories = a;
    }
}
