/*
 * Declares suspend queries for fronts and the dish-of-the-day container, each scoped by region and
 * edition and wrapped in a GraphQlResult rather than returned bare or thrown.
 */
package com.gu.recipe.backend.repository

import com.gu.recipe.backend.graphql.GraphQlResult
import com.gu.recipe.backend.graphql.generated.GetDishOfTheDayRecipeQuery
import com.gu.recipe.backend.graphql.generated.GetFrontsByRegionQuery
import com.gu.recipe.backend.graphql.generated.type.Editions
import com.gu.recipe.backend.graphql.generated.type.Regions

interface GraphQLRepository {
    suspend fun getFrontByRegion(region: Regions, edition: Editions, recipesLimit: Int): GraphQlResult<List<GetFrontsByRegionQuery.Front>>

    suspend fun getDishOfTheDayContainer(region: Regions, edition: Editions): GraphQlResult<GetDishOfTheDayRecipeQuery.Container>
}
