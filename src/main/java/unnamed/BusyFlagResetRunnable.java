/*
 * Clears the busy flag of the DelayedBusyGuard it was built with, whenever it is run.
 */
package unnamed;

class BusyFlagResetRunnable implements Runnable {

    private final DelayedBusyGuard delayedBusyGuard;

    BusyFlagResetRunnable(DelayedBusyGuard delayedBusyGuard) {
        this.delayedBusyGuard = delayedBusyGuard;
    }

    //2秒后的动作
    @Override
    public void run() {
        delayedBusyGuard.busy = false;
    }
}
