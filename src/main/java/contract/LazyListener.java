/*
 * A page that loads its data lazily, the first time it is both ready and visible.
 */
package contract;

public interface LazyListener {

    void lazyLoad();
}
