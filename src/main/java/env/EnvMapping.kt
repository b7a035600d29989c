/*
 * Translates each endpoint environment constant into a constant of four other environment enums,
 * one function per target. Each when lists all six endpoint constants with no else branch, so a
 * new endpoint constant stops these functions from compiling until it is mapped. The mappings are
 * neither one-to-one nor name-based: DEV and AQT both give QLF1 below, and DEV gives
 * SessionEnvironment.QA.
 */
package env

import app.environment.AppEnvironment as EndpointEnvironment
import environment.AppEnvironment
import environment.Env
import environment.SessionEnvironment
import environment.SigEnvironment

fun EndpointEnvironment.toQlfEnvironment(): AppEnvironment {
    return when(this) {
        EndpointEnvironment.DEV -> AppEnvironment.QLF1
        EndpointEnvironment.QA -> AppEnvironment.QLF2
        EndpointEnvironment.REC -> AppEnvironment.QLF3
        EndpointEnvironment.AQT -> AppEnvironment.QLF1
        EndpointEnvironment.PPROD -> AppEnvironment.PPROD
        EndpointEnvironment.PROD -> AppEnvironment.PROD
    }
}

fun EndpointEnvironment.toSessionEnvironment(): SessionEnvironment {
    return when(this) {
        EndpointEnvironment.DEV -> SessionEnvironment.QA
        EndpointEnvironment.QA -> SessionEnvironment.QA2
        EndpointEnvironment.REC -> SessionEnvironment.QA3
        EndpointEnvironment.AQT -> SessionEnvironment.PRA
        EndpointEnvironment.PPROD -> SessionEnvironment.PRP
        EndpointEnvironment.PROD -> SessionEnvironment.PROD
    }
}

fun EndpointEnvironment.toSigEnvironment(): SigEnvironment {
    return when(this) {
        EndpointEnvironment.DEV -> SigEnvironment.DEV
        EndpointEnvironment.QA -> SigEnvironment.PTF_SIS
        EndpointEnvironment.REC -> SigEnvironment.REC
        // REC and AQT both map to SigEnvironment.REC, so a SigEnvironment cannot be traced back to
        // a single endpoint.
        EndpointEnvironment.AQT -> SigEnvironment.REC
        EndpointEnvironment.PPROD -> SigEnvironment.PPROD
        EndpointEnvironment.PROD -> SigEnvironment.PROD
    }
}

fun EndpointEnvironment.toEnvironment(): Env {
    return when(this) {
        EndpointEnvironment.DEV -> Env.QLF1
        EndpointEnvironment.QA -> Env.QLF2
        EndpointEnvironment.REC -> Env.QLF3
        EndpointEnvironment.AQT -> Env.PRA
        EndpointEnvironment.PPROD -> Env.PPROD
        EndpointEnvironment.PROD -> Env.PROD
    }
}
