/*
 * Holds the server address that the GraphQL client sends its queries to.
 */
package com.gu.recipe.backend.graphql.config

data class GraphQlConfig(val baseUrl: String)
