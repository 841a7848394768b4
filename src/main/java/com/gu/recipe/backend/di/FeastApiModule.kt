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
 * Feast API module factory.
 * Provides all dependencies needed to fetch Feast data.
 *
 * Usage: Include this module in your DI framework setup
 * ```kotlin
 * modules(
 *     feastApiModule(
 *         baseUrl = BuildConfig.FEAST_API_BASE_URL
 *     )
 * )
 *
 * // The module provides:
 * // - GraphQLRepository (for network queries)
 * ```
 *
 * Host apps can use this function directly in startKoin:
 * ```kotlin
 * startKoin {
 *     modules(
 *         part1Module,
 *         part2Module,
 *         part3Module,
 *         feastApiModule(
 *             baseUrl = BuildConfig.FEAST_API_BASE_URL
 *         ),
 *     )
 * }
 * ```
 */
fun feastApiModule(
    baseUrl: String,
    ioDispatcher: CoroutineDispatcher = Dispatchers.Default,
): Module {
    // Each call builds a new module with its own GraphQlConfig. Load only one of this and
    // androidFeastApiModule, since both declare GraphQLRepository.
    return module {
        // The included graphQlModule receives the base URL and dispatcher and supplies the
        // RecipeGraphQlDataSource used below.
        includes(
            graphQlModule(
                config = GraphQlConfig(baseUrl = baseUrl),
                ioDispatcher = ioDispatcher,
            )
        )
        // single keeps one repository per Koin container, shared by everything that injects
        // GraphQLRepository.
        single<GraphQLRepository> { GraphQlRepositoryImpl(get<RecipeGraphQlDataSource>()) }
    }
}
