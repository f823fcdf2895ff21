/*
 * Finds the classes in a package that carry a given annotation, using Spring's classpath scanner
 * without registering any beans, and loads each match as a Class; one shared instance serves every
 * caller since it keeps no state.
 */
package com.lanlevik.core.annotation;

import java.lang.annotation.Annotation;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;

/**
 * 扫描包下带注解的类
 */
public class AnnotationScan {

    private static final AnnotationScan INSTANCE = new AnnotationScan();

    public static AnnotationScan getInstance() {
        return INSTANCE;
    }

    /**
     * @param packageName 包名
     * @param annotation 注解
     * @param recursive 是否扫描子包
     */
    public Set<Class<?>> getPackageClass(String packageName, Class<? extends Annotation> annotation, boolean recursive) {
        // False drops the default component filters, so only the annotation filter decides; the
        // scanner still keeps only concrete, independent classes.
        ClassPathScanningCandidateComponentProvider provider = new ClassPathScanningCandidateComponentProvider(false);
        provider.addIncludeFilter(new AnnotationTypeFilter(annotation));
        provider.setResourcePattern(recursive ? "**/*.class" : "*.class");
        Set<Class<?>> classes = new HashSet<>();
        for (BeanDefinition definition : provider.findCandidateComponents(packageName)) {
            classes.add(ClassUtils.resolveClassName(definition.getBeanClassName(), null));
        }
        return classes;
    }
}
