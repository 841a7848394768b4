package com.gu.recipe.backend.di

import com.gu.recipe.backend.graphql.config.GraphQlConfig
import com.gu.recipe.backend.graphql.di.graphQlModule
import com.gu.recipe.backend.graphql.repository.RecipeGraphQlDataSource
import com.gu.recipe.backend.repository.GraphQLRepository
import com.gu.recipe.backend.repository.GraphQlRepositoryImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Android-specific Feast API module factory.
 * Provides all dependencies needed to fetch Feast data in Android apps.
 *
 * Usage: Include this module in your DI framework setup
 * ```kotlin
 * // With Koin
 * modules(
 *     androidFeastApiModule(
 *         baseUrl = BuildConfig.FEAST_API_BASE_URL
 *     )
 * )
 *
 * // The module provides:
 * // - GraphQLRepository (for network queries)
 * ```
 */
fun androidFeastApiModule(
    baseUrl: String,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
): Module {
    // Dispatchers.IO is the default here, while feastApiModule defaults to Dispatchers.Default;
    // otherwise the two modules are built the same way.
    return module {
        includes(
            graphQlModule(
                config = GraphQlConfig(baseUrl = baseUrl),
                ioDispatcher = ioDispatcher,
            )
        )
        // get resolves RecipeGraphQlDataSource from the included graphQlModule, so dropping the
        // include leaves this definition unresolvable. The binding is to the interface, so callers
        // must inject GraphQLRepository.
        single<GraphQLRepository> { GraphQlRepositoryImpl(get<RecipeGraphQlDataSource>()) }
    }
}
