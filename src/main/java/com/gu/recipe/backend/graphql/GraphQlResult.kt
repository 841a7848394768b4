/*
 * Holds either query data or an error message, and Error fits any result type.
 */
package com.gu.recipe.backend.graphql

sealed interface GraphQlResult<out T> {
    data class Success<T>(val data: T) : GraphQlResult<T>

    data class Error(val message: String) : GraphQlResult<Nothing>
}
