/*
 * Checks the Koin repository modules against a local stub GraphQL server. Each test builds its own
 * Koin application from a module factory that is given the stub's base URL, then casts or checks
 * the result type.
 */
package com.gu.recipe.backend

import com.gu.recipe.backend.di.androidFeastApiModule
import com.gu.recipe.backend.di.feastApiModule
import com.gu.recipe.backend.graphql.GraphQlResult
import com.gu.recipe.backend.graphql.generated.type.Editions
import com.gu.recipe.backend.graphql.generated.type.Regions
import com.gu.recipe.backend.repository.GraphQLRepository
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.koin.core.module.Module
import org.koin.dsl.koinApplication
import stubs.startStubServer

class FeastApiTest {
    /**
     * Port 0 lets the OS pick a free port, and server.address gives the port actually bound. JUnit
     * Jupiter makes a new instance per test by default, so each test gets its own server, and
     * stopping it in one test leaves the others running.
     */
    private val server = startStubServer(0)

    private fun repository(module: (String) -> Module) =
        koinApplication { modules(module("http://127.0.0.1:${server.address.port}")) }.koin.get<GraphQLRepository>()

    @Test
    fun `feastApiModule gives the region's fronts with recipes cut to the limit`() = runBlocking {
        // With a limit of 1, each container keeps at most its first recipe, so the flattened
        // titles come down to just Corn ribs.
        val fronts = repository(::feastApiModule).getFrontByRegion(Regions.US, Editions.ALL, 1) as GraphQlResult.Success
        assertEquals(listOf("Corn ribs"), fronts.data.flatMap { it.containers }.flatMap { it.recipes }.map { it.title })
    }

    @Test
    fun `androidFeastApiModule gives the dish of the day`() = runBlocking {
        val dish = repository(::androidFeastApiModule).getDishOfTheDayContainer(Regions.UK, Editions.ALL) as GraphQlResult.Success
        assertEquals("Roast chicken", dish.data.recipes.single().title)
    }

    @Test
    fun `no dish of the day and an unreachable server are errors`() = runBlocking {
        val repository = repository(::feastApiModule)
        // The stub data has no dish of the day for the vegetarian edition, so the data is null and
        // the result is Error.
        assertTrue(repository.getDishOfTheDayContainer(Regions.UK, Editions.VEGETARIAN) is GraphQlResult.Error)
        // Once the server is stopped, the request fails to connect and the data source turns the
        // ApolloException into Error.
        server.stop(0)
        assertTrue(repository.getDishOfTheDayContainer(Regions.UK, Editions.ALL) is GraphQlResult.Error)
    }
}
