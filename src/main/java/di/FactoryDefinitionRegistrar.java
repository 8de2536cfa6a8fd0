/*
 * Wraps a Koin bean definition in a factory instance factory, indexes that factory in the given
 * module under its primary type, and returns it.
 */
package di;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;

public final class FactoryDefinitionRegistrar {
    public static FactoryInstanceFactory createFactory(BeanDefinition definition, Module scopeDefinition) {
        FactoryInstanceFactory factory = new FactoryInstanceFactory(definition);
        scopeDefinition.indexPrimaryType(factory);
        return factory;
    }
}
