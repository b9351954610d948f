// Stand-in for fleet's RPC transport: what carries the messages of a remote procedure call.
package fleet.rpc.core

interface Transport
