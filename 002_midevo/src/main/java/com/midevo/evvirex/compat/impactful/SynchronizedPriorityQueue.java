package com.midevo.evvirex.compat.impactful;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.PriorityQueue;

/**
 * A PriorityQueue whose operations hold the queue's lock, so several threads can add to and poll
 * Impactful's camera queue.
 */
public class SynchronizedPriorityQueue<E> extends PriorityQueue<E> {
    public SynchronizedPriorityQueue(Comparator<? super E> comparator) {
        super(comparator);
    }

    @Override
    public synchronized boolean add(E e) {
        return super.add(e);
    }

    @Override
    public synchronized boolean offer(E e) {
        return super.offer(e);
    }

    @Override
    public synchronized E poll() {
        return super.poll();
    }

    @Override
    public synchronized E peek() {
        return super.peek();
    }

    @Override
    public synchronized boolean remove(Object o) {
        return super.remove(o);
    }

    @Override
    public synchronized boolean addAll(Collection<? extends E> c) {
        return super.addAll(c);
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }

    @Override
    public synchronized int size() {
        return super.size();
    }

    @Override
    public synchronized boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public synchronized boolean contains(Object o) {
        return super.contains(o);
    }

    /**
     * Iterates over a snapshot, so another thread's change cannot break the iteration.
     */
    @Override
    public synchronized Iterator<E> iterator() {
        return new PriorityQueue<>(this).iterator();
    }
}
