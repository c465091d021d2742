package com.ti.captouch.touchprotool;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * This class implements queue in a static form
 * TODO There is no verification if the user is trying to 
 * add more than the maximum allowed memory size.
 */
public class SystemQueue {

    /**
     * Memory used to hold the list
     */
    public static LinkedBlockingQueue lbqQueue = new LinkedBlockingQueue();

    /**
     * public method to get an object form this queue
     * @return One instance of the next available object.
     * @throws InterruptedException
     */
    public static Object get() throws InterruptedException {
        // Blocks until an object is available.
        return lbqQueue.take();
    }

    /**
     * Method used to check if this queue is empty
     * @return True if the queue is empty, false otherwise
     */
    public static boolean isEmpty() {
        // The queue does not accept null, so a null from peek can only mean it is empty.
        if (lbqQueue.peek() == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Main method used to place a new object in this queue
     * @param objRef Object reference that will be placed in this queue
     */
    public static void put(Object objRef) {
        // The queue is unbounded, so add does not fail for lack of room.
        lbqQueue.add(objRef);
    }

    /**
     * Discards all data in this queue
     */
    public static void clear() {
        // Every caller in the process shares this one static queue, so clearing it discards
        // everyone's pending objects.
        lbqQueue.clear();
    }

    /**
     *  Default maine method
     * @param args Command line arguements
     */
    public static void main(String[] args) {
    }
}
