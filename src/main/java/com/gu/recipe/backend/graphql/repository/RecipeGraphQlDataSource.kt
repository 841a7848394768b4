/*
 * Runs the two recipe queries through Apollo and turns each response into a GraphQlResult. Both
 * public methods pass a generated query and a selector for one field to execute. That shared
 * method is the only place where responses and Apollo exceptions become Success or Error.
 */
package com.gu.recipe.backend.graphql.repository

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.exception.ApolloException
import com.gu.recipe.backend.graphql.GraphQlResult
import com.gu.recipe.backend.graphql.generated.GetDishOfTheDayRecipeQuery
import com.gu.recipe.backend.graphql.generated.GetFrontsByRegionQuery
import com.gu.recipe.backend.graphql.generated.type.Editions
import com.gu.recipe.backend.graphql.generated.type.Regions

class RecipeGraphQlDataSource(
    private val apolloClient: ApolloClient,
) {
    suspend fun getFrontByRegion(region: Regions, edition: Editions, recipesLimit: Int): GraphQlResult<List<GetFrontsByRegionQuery.Front>> =
        execute(GetFrontsByRegionQuery(region, edition, recipesLimit)) { it.fronts }

    suspend fun getDishOfTheDayContainer(region: Regions, edition: Editions): GraphQlResult<GetDishOfTheDayRecipeQuery.Container> =
        execute(GetDishOfTheDayRecipeQuery(region, edition)) { it.container }

    private suspend fun <D : Query.Data, T> execute(query: Query<D>, value: (D) -> T?): GraphQlResult<T> = try {
        val response = apolloClient.query(query).execute()
        val data = response.data?.let(value)
        // Success needs a non-null selected field and no GraphQL errors, so a partial response
        // that has data and errors becomes Error. With null data and no errors list, the message
        // is "No data".
        if (data != null && !response.hasErrors()) GraphQlResult.Success(data)
        else GraphQlResult.Error(response.errors?.joinToString { it.message } ?: "No data")
    } catch (e: ApolloException) {
        // Network and parse failures show up here as ApolloException, so callers never see these
        // exceptions.
        GraphQlResult.Error("${e.message}")
    }
}
