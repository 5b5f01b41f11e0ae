/*
 * Holds a scoped instance that the factory never builds but that is handed in through setValue;
 * get returns it or throws when it is unset, and drop or dropAll clear it so isCreated reports
 * false again.
 */
package org.koin.core.instance

import org.koin.core.definition.BeanDefinition
import org.koin.core.scope.Scope

/**
 * Declared scoped instance
 * @param beanDefinition
 * @param scopeID
 */
class DeclaredScopedInstance<T>(
    beanDefinition: BeanDefinition<T>,
    val scopeID: String
) : InstanceFactory<T>(beanDefinition) {
    private var value: T? = null
    override fun get(context: ResolutionContext): T {
        return value ?: error("Scoped instance not found for ${context.scope.id} in $beanDefinition")
    }

    fun setValue(v: T) {
        value = v
    }

    override fun isCreated(context: ResolutionContext?): Boolean = value != null

    override fun drop(scope: Scope?) {
        value = null
    }

    override fun dropAll() {
        value = null
    }
}
