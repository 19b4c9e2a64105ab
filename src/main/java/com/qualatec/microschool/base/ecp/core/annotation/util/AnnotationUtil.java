/*
 * Finds classes that carry a given annotation by scanning bytecode with scannotation's
 * AnnotationDB, then loads each hit through the thread's context class loader. getScanUrls chooses
 * what is scanned: the JVM classpath alone outside a web app, or the classpath plus
 * WEB-INF/classes and each WEB-INF/lib entry when the context is a WebAppServletContext.
 * methodParameterContainAnnotation is a separate reflection check over one method's parameter
 * annotations.
 */
package com.qualatec.microschool.base.ecp.core.annotation.util;

import com.qualatec.microschool.base.ecp.core.AppContext;
import com.qualatec.microschool.base.ecp.core.exception.AppException;
import com.qualatec.microschool.base.ecp.web.WebAppServletContext;
import com.qualatec.microschool.base.utils.CollectionUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;

import org.scannotation.AnnotationDB;
import org.scannotation.ClasspathUrlFinder;
import org.scannotation.WarUrlFinder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnnotationUtil {

    private static final Logger    logger                           = LoggerFactory.getLogger(AnnotationUtil.class);

    /**
     * Returns null, not an empty list, when the servlet context reports no resource paths under
     * /WEB-INF/lib, so callers must test for null. Each path is resolved to a URL through the
     * context, and a malformed one aborts with a RuntimeException.
     */
    private static List<URL> listWebLibUrls(ServletContext context) {
        List<URL> ret = new ArrayList<URL>();
        Set libs = context.getResourcePaths("/WEB-INF/lib");
        if (libs == null) {
            ret = null;
        } else {
            Iterator i = libs.iterator();
            while (i.hasNext()) {
                try {
                    ret.add(context.getResource((String)i.next()));
                } catch (MalformedURLException mfue) {
                    throw new RuntimeException(mfue);
                }
            }
        }
        return ret;
    }

    /**
     * Any exception while collecting paths is only logged, and the URLs gathered so far are
     * returned. If the classpath lookup itself fails, this is an empty array, and the scan then
     * finds nothing.
     */
    private static URL[] getScanUrls(AppContext appServletContext) {
        URL[] retList = null;
        List<URL> urlList = new ArrayList<URL>();
        try {
            retList = ClasspathUrlFinder.findClassPaths();
            if (appServletContext instanceof WebAppServletContext) {
                // Classpath entries go in first, so the WEB-INF entries are appended after them.
                urlList.addAll(Arrays.asList(retList));
                WebAppServletContext webAppContext = (WebAppServletContext)appServletContext;
                URL webClassPathUrl = WarUrlFinder.findWebInfClassesPath(webAppContext.getServletContext());
                if (webClassPathUrl != null)
                    urlList.add(webClassPathUrl);
                List<URL> libUrlList = listWebLibUrls(webAppContext.getServletContext());
                if (libUrlList != null)
                    urlList.addAll(libUrlList);
            } else {
                // 非web环境直接使用classpath路径
                return retList;
            }
        } catch (Exception e) {
            logger.error("获取扫描路径异常", e);
        }
        return urlList.toArray(new URL[urlList.size()]);
    }

    /**
     * 判断方法的参数中是否有特定annotation
     * @param method
     * @param annotation
     * @return
     */
    public static boolean methodParameterContainAnnotation(Method method, Class<?> annotation) {
        // Scans parameter by parameter and stops at the first match. A method with no parameters,
        // or one whose annotations throw on access (logged), yields false.
        boolean flag = false;
        try {
            for (Annotation[] applicationAnnotationArray : method.getParameterAnnotations()) {
                for (Annotation applicationAnnotation : applicationAnnotationArray) {
                    // The found type is the receiver and the requested class is the argument, so
                    // an annotation of exactly the requested type counts as a match.
                    if (applicationAnnotation.annotationType().isAssignableFrom(annotation)) {
                        flag = true;
                        break;
                    }
                }
                // The inner break only leaves one parameter's array. This check ends the outer
                // loop as well.
                if (flag == true) {
                    break;
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return flag;
    }

    /**
     * 获取带有特定annotation的class
     * @param annotation
     * @return
     */
    @SuppressWarnings("rawtypes")
    public static Set<Class> scanByAnnotation(AppContext appServletContext, Class<?> annotation) {
        // Builds a fresh index on every call by scanning all URLs from getScanUrls, so the cost
        // grows with the whole classpath. An IOException during scanning becomes an AppException.
        AnnotationDB db = new AnnotationDB();
        try {
            db.scanArchives(AnnotationUtil.getScanUrls(appServletContext));
        } catch (IOException e) {
            throw new AppException(e);
        }
        Map<String, Set<String>> index = db.getAnnotationIndex();
        Class<?> cacheClass = null;
        String annotationName = annotation.getName();
        // The index maps annotation class names to the names of the classes where they were found.
        // No entry, or an empty set, gives an empty result set rather than null.
        Set<String> annotatedClasses = index.get(annotationName);
        // The context class loader is used so that names from the web application's own classes
        // and jars can be resolved.
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        Set<Class> cacheClassSet = new HashSet<Class>();
        if (CollectionUtils.isNotEmpty(annotatedClasses)) {
            Iterator<String> iterator = annotatedClasses.iterator();
            while (iterator.hasNext()) {
                String className = iterator.next();
                try {
                    // A name that was found by the scan but cannot be loaded aborts the whole
                    // lookup with an AppException instead of being skipped.
                    cacheClass = classLoader.loadClass(className);
                    cacheClassSet.add(cacheClass);
                } catch (ClassNotFoundException e) {
                    throw new AppException(e);
                }
            }
        }
        return cacheClassSet;
    }

}
