// Stand-in for the recipe GraphQL API: a graphql-java server over stubs/recipes.json.
@file:OptIn(ApolloInternal::class)
@file:Suppress("UNCHECKED_CAST")

package stubs

import com.apollographql.apollo3.annotations.ApolloInternal
import com.apollographql.apollo3.api.json.*
import com.sun.net.httpserver.HttpServer
import graphql.ExecutionInput
import graphql.GraphQL
import graphql.schema.idl.*
import java.io.File
import java.io.InputStream
import java.net.InetSocketAddress
import okio.*

private fun readJson(input: InputStream) = input.source().buffer().jsonReader().readAny() as Map<String, Any?>

fun startStubServer(port: Int): HttpServer {
    val data = readJson(File("stubs/recipes.json").inputStream())
    val wiring = RuntimeWiring.newRuntimeWiring()
        .type("Query") { it.defaultDataFetcher { env -> (data[env.arguments.values.joinToString(" ")] as Map<*, *>?)?.get(env.field.name) } }
        .type("Container") { it.dataFetcher("recipes") { env -> env.getSource<Map<*, List<*>>>()!!["recipes"]!!.take(env.getArgumentOrDefault("limit", Int.MAX_VALUE)) } }
        .build()
    val schema = SchemaParser().parse(File("src/main/graphql/feast/schema.graphqls"))
    val graphQl = GraphQL.newGraphQL(SchemaGenerator().makeExecutableSchema(schema, wiring)).build()
    return HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange ->
            val request = readJson(exchange.requestBody)
            val input = ExecutionInput.newExecutionInput(request["query"] as String).variables(request["variables"] as Map<String, Any?>)
            val body = Buffer().also { BufferedSinkJsonWriter(it).writeAny(graphQl.execute(input).toSpecification()) }.readByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
}

fun main(args: Array<String>) {
    println("http://127.0.0.1:${startStubServer(args.firstOrNull()?.toInt() ?: 8080).address.port}")
}
