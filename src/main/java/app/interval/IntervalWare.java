/*
 * Base for the interval wares. Its constructor passes the shared collection, id, name, view and
 * player up to Ware, adds the new object to the collection's wares list and builds an empty slot
 * grid. Subclasses supply the enabled flag through the two abstract accessors.
 */
package app.interval;

import java.util.ArrayList;

import app.rules.WareBase;
import app.ware.Ware;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public abstract class IntervalWare extends Ware{

    /**
     * Indexed as slots.get(group).get(list). The constructor fills indices 0 to 2 at both levels,
     * so those nine lists exist, empty, from construction on.
     */
    public ArrayList<ArrayList<ArrayList<WareBase>>>slots;

    /**
     * Ware's constructor takes name before view, unlike this signature. The wares list receives
     * this object before any subclass field initializer has run.
     */
    public IntervalWare(WaresCollection collection, int wareId, WareView view, WarePlayer warePlayer, String name){
        super(collection, wareId, name, view, warePlayer);
        collection.wares.add(this);

        // three groups, each holding three empty lists
        slots = new ArrayList<>();
        slots.add(new ArrayList<>());
        slots.get(0).add(new ArrayList<>());
        slots.get(0).add(new ArrayList<>());
        slots.get(0).add(new ArrayList<>());
        slots.add(new ArrayList<>());
        slots.get(1).add(new ArrayList<>());
        slots.get(1).add(new ArrayList<>());
        slots.get(1).add(new ArrayList<>());
        slots.add(new ArrayList<>());
        slots.get(2).add(new ArrayList<>());
        slots.get(2).add(new ArrayList<>());
        slots.get(2).add(new ArrayList<>());
    }

    public abstract void setEnabled(Boolean bool);

    public abstract Boolean getEnabled();
}
