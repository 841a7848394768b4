/*
 * Implements the repository by forwarding each call to the injected RecipeGraphQlDataSource,
 * passing arguments through unchanged and returning its GraphQlResult as is, with no mapping,
 * caching or error handling.
 */
package com.gu.recipe.backend.repository

import com.gu.recipe.backend.graphql.GraphQlResult
import com.gu.recipe.backend.graphql.generated.GetDishOfTheDayRecipeQuery
import com.gu.recipe.backend.graphql.generated.GetFrontsByRegionQuery
import com.gu.recipe.backend.graphql.generated.type.Editions
import com.gu.recipe.backend.graphql.generated.type.Regions
import com.gu.recipe.backend.graphql.repository.RecipeGraphQlDataSource

class GraphQlRepositoryImpl(
    private val dataSource: RecipeGraphQlDataSource,
) : GraphQLRepository {

    /**
     * recipesLimit is passed positionally after two named arguments, which Kotlin allows only
     * while it matches the data source's third parameter.
     */
    override suspend fun getFrontByRegion(
        region: Regions,
        edition: Editions,
        recipesLimit: Int
    ): GraphQlResult<List<GetFrontsByRegionQuery.Front>> =
        dataSource.getFrontByRegion(
            region = region,
            edition = edition,
            recipesLimit,
        )

    override suspend fun getDishOfTheDayContainer(region: Regions, edition: Editions): GraphQlResult<GetDishOfTheDayRecipeQuery.Container> =
        dataSource.getDishOfTheDayContainer(
            region = region,
            edition = edition,
        )
}
