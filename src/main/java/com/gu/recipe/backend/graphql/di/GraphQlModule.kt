/*
 * Builds a Koin module with one shared Apollo client, pointed at the configured address and
 * running its work on the given dispatcher. The data source is also a single, and it gets that
 * same client through get().
 */
package com.gu.recipe.backend.graphql.di

import com.apollographql.apollo3.ApolloClient
import com.gu.recipe.backend.graphql.config.GraphQlConfig
import com.gu.recipe.backend.graphql.repository.RecipeGraphQlDataSource
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.dsl.onClose

fun graphQlModule(config: GraphQlConfig, ioDispatcher: CoroutineDispatcher): Module = module {
    // Closing the Koin application closes the client; the null check covers a client that was
    // never created.
    single { ApolloClient.Builder().serverUrl(config.baseUrl).dispatcher(ioDispatcher).build() } onClose { it?.close() }
    single { RecipeGraphQlDataSource(get()) }
}
