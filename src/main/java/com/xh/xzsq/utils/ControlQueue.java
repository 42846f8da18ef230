/*
 * A first-in, first-out queue over a raw LinkedList: enQueue appends at the tail and deQueue
 * removes from the head.
 */
package com.xh.xzsq.utils;

import java.util.LinkedList;

public class ControlQueue {
    // 声明LinkedList  
    private LinkedList list = new LinkedList();

    // 入队  
    public void enQueue(Object object) {
        list.addLast(object);
    }

    // 出队  
    public Object deQueue() {
        // An empty queue returns the fixed string instead of null or throwing.
        if (!list.isEmpty()) {
            return list.removeFirst();
        } else
            return "队列为空";
    }

    // 获取第一个元素，但不删除  
    public Object QueuePeek() {
        Object object;
        // getFirst throws NoSuchElementException on an empty list.
        object = list.getFirst();
        return object;
    }

    // 队列元素个数  
    public int QueueLength() {
        int length = 0;
        length = list.size();
        return length;
    }

    // 清除所有数据  
    public void clear() {
        list.clear();
    }

    // 判断是否为空  
    public boolean QueueEmpty() {
        return list.isEmpty();
    }
}
