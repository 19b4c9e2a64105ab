/*
 * Builds LMAX Disruptors from the event factory passed to the first getInstance call. Each one
 * gets a blocking wait strategy, a multi-threaded claim strategy built with 8, and its own new
 * cached thread pool. Callers can also add disruptors to a static registry keyed by name.
 * stopDisruptor halts and shuts down every registered disruptor, then empties the registry.
 * getDisruptor(boolean) hands back one shared default disruptor, created on its first call. stop
 * clears the registry, sets it to null and drops the singleton.
 */
package com.qualatec.microschool.base.ecp.core.event;

import com.lmax.disruptor.BlockingWaitStrategy;
import com.lmax.disruptor.ClaimStrategy;
import com.lmax.disruptor.EventFactory;
import com.lmax.disruptor.MultiThreadedClaimStrategy;
import com.lmax.disruptor.WaitStrategy;
import com.lmax.disruptor.dsl.Disruptor;
import com.qualatec.microschool.base.ecp.app.StartAble;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class DisruptorComponent<T> implements StartAble {

    /**
     * This is a singleton, so the event factory is fixed by whoever calls getInstance first.
     */
    private static DisruptorComponent instance = null;

    private static Disruptor          defaultDisruptor;

    private static final Logger       logger   = LoggerFactory.getLogger( DisruptorComponent.class );

    @SuppressWarnings("rawtypes")
    private static Map<String, Disruptor> disruptors = new ConcurrentHashMap<String, Disruptor>();

    private WaitStrategy                  waitStrategy;

    private ClaimStrategy                 claimStrategy;

    private EventFactory                  eventFactory;

    /**
     * 私有构造器
     */
    private DisruptorComponent(EventFactory eventFactory) {
        this.eventFactory = eventFactory;
    }

    @SuppressWarnings("unchecked")
    public static void addDisruptor(@SuppressWarnings("rawtypes") Disruptor disruptor) {
        disruptors.put( disruptor.toString(), disruptor );
    }

    @SuppressWarnings("rawtypes")
    public static List<Disruptor> getAllDisruptor() {
        List<Disruptor> list = new ArrayList<Disruptor>();
        // An empty registry gives an empty list, never null.
        if (disruptors.size() > 0) {
            for (Disruptor disruptor:disruptors.values()) {
                list.add( disruptor );
            }
        }
        return list;
    }

    /**
     * Once an instance exists, the eventFactory argument is ignored.
     */
    public static DisruptorComponent getInstance(EventFactory eventFactory) {
        if (instance == null) {
            instance = new DisruptorComponent(eventFactory);
        }
        return instance;
    }

    @SuppressWarnings({"rawtypes","unchecked"})
    public static void stopDisruptor() {
        // The loop walks a copied list, so clearing the static map afterwards does not disturb it.
        List<Disruptor> disruptors = DisruptorComponent.getAllDisruptor();
        logger.info("[ECP]-开始清理[ECP-Disruptor]，清理数目[" + disruptors.size() + "]");
        for (Disruptor disruptor:disruptors) {
            // Each disruptor is halted first and then shut down, and this happens for every
            // registered one before the registry is emptied.
            disruptor.halt();
            disruptor.shutdown();
        }
        DisruptorComponent.disruptors.clear();
        logger.info("[ECP]-清理[ECP-Disruptor]完毕...");
    }

    @SuppressWarnings("unchecked")
    public <T> Disruptor<T> getDisruptor() {
        // The strategy fields are overwritten on every call. Each returned disruptor gets its own
        // strategy objects and thread pool.
        waitStrategy = new BlockingWaitStrategy();
        claimStrategy = new MultiThreadedClaimStrategy(8);
        // The new disruptor is not added to the registry. stopDisruptor reaches it only if the
        // caller passes it to addDisruptor.
        Disruptor disruptor = new Disruptor(eventFactory, Executors.newCachedThreadPool(), claimStrategy, waitStrategy);
        return disruptor;
    }

    @SuppressWarnings("unchecked")
    public <T> Disruptor<T> getDisruptor(boolean share) {
        waitStrategy = new BlockingWaitStrategy();
        claimStrategy = new MultiThreadedClaimStrategy(8);
        // The share flag is not read. The default disruptor is static, so it is created once and
        // every later call returns that same object, while fresh strategies are still built and
        // discarded.
        if (defaultDisruptor == null) {
            defaultDisruptor = new Disruptor(eventFactory, Executors.newCachedThreadPool(), claimStrategy, waitStrategy);
        }
        return defaultDisruptor;
    }

    @Override
    public void start() {
        logger.info("[ECP]-初始化[ECP-DisruptorFactory]...OK");
    }

    @Override
    public void stop() {
        disruptors.clear();
        // The registry is static and nothing here assigns it again, so the static registry methods
        // find it null after stop.
        disruptors = null;
        waitStrategy = null;
        claimStrategy = null;
        instance = null;
        logger.info("[ECP]-停止[ECP-DisruptorFactory]，执行清理...OK");
    }
}
