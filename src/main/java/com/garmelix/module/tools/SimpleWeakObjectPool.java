/*
 * A fixed-capacity stack of weak references in which put pushes an object while a slot is free and
 * get pops the newest one. get can return null when the object has already been reclaimed.
 * curPointer is the index of the top slot and is -1 when the stack is empty; get and put are
 * synchronized.
 */
package com.garmelix.module.tools;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

public final class SimpleWeakObjectPool<T> {
    private int size;
    private WeakReference<T>[] objsPool;
    private int curPointer = -1;

    public SimpleWeakObjectPool(int size) {
        this.size = size;
        this.objsPool = ((WeakReference[]) Array.newInstance(WeakReference.class, size));
    }

    public SimpleWeakObjectPool() {
        this(5);
    }

    public synchronized T get() {
        if ((this.curPointer != -1) && (this.curPointer <= this.objsPool.length)) {
            T obj = this.objsPool[this.curPointer].get();
            this.objsPool[this.curPointer] = null;
            this.curPointer -= 1;
            return obj;
        }

        return null;
    }

    public synchronized boolean put(T t) {
        // The stack is full when the top index is the last slot; put then returns false and does
        // not keep the object.
        if ((this.curPointer != -1) && (this.curPointer >= this.objsPool.length - 1)) {
            return false;
        }
        this.objsPool[(this.curPointer += 1)] = new WeakReference<T>(t);
        return true;
    }

    public void clearPool() {
        for (int i = 0; i < this.objsPool.length; i++) {
            // slots above curPointer are empty
            if (this.objsPool[i] != null) {
                this.objsPool[i].clear();
            }
            this.objsPool[i] = null;
        }
        this.curPointer = -1;
    }

    public int size() {
        if (this.objsPool == null) return 0;
        return this.objsPool.length;
    }
}
