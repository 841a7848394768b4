/*
 * Command-line demo that takes a base URL, a region name, an edition name and a recipe limit,
 * prints both repository results, and then stops Koin.
 */
package example

import com.gu.recipe.backend.di.feastApiModule
import com.gu.recipe.backend.graphql.generated.type.Editions
import com.gu.recipe.backend.graphql.generated.type.Regions
import com.gu.recipe.backend.repository.GraphQLRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

fun main(args: Array<String>) = runBlocking {
    val repository = startKoin { modules(feastApiModule(baseUrl = args[0])) }.koin.get<GraphQLRepository>()
    // valueOf needs the exact enum constant name and throws IllegalArgumentException for anything
    // else.
    val region = Regions.valueOf(args[1])
    val edition = Editions.valueOf(args[2])
    println(repository.getFrontByRegion(region, edition, args[3].toInt()))
    println(repository.getDishOfTheDayContainer(region, edition))
    stopKoin()
}
