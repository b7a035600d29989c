package com.cysafen.sdk.ugap.common.db

import com.snappydb.SnappydbException
import java.io.Serializable
import kotlin.Throws

/**
 * Classe représentant un cache indexé par une clé et par un bdd (Optionel)
 */
object DbCache {

    /**
     * One HashMap holds both plain keys and bddName-prefixed keys. Every access locks
     * DbSynchronizer.TOKEN because HashMap is not thread-safe.
     */
    private val cache = HashMap<String, Serializable>()

    /**
     * Vérifie si une map (key, value) est associée à la clé passée en paramètres
     *
     * @param key La clé de la map à laquelle on souhaite vérifier l'association Map (key, value)
     * @return        True s'il existe un Map (key, value) associée à la clé passée en paramètres
     */
    fun containsKey(key: String): Boolean {
        synchronized(DbSynchronizer.TOKEN) {
            return cache.containsKey(key)
        }
    }

    /**
     * Vérifie si on déjà une key dans une base de donnée avec le nom spécifiée en paramètre
     *
     * @param bddName  Le nom de la bdd où vous souhaitez vérifier la possession de la clé
     * @param key  La clé à vérifier
     * @return         True si la key est déjà associquée à la clé du bdd passée en paramètre
     */
    fun containsKey(bddName: String, key: String): Boolean {
        synchronized(DbSynchronizer.TOKEN) {
            // Keys are joined with no separator, so ("ab","c"), ("a","bc") and the single key
            // "abc" all address the same entry.
            return cache.containsKey(bddName + key)
        }
    }

    /**
     * Récupère le Serializable associé à la clé passée en paramètre
     *
     * @param key   La clé à laquelle est associée l'objet Serializable
     * @param clazz La classe de l'objet de retour
     * @return         L'objet Serializable associé à la clé
     */
    fun <T : Serializable> getCache(key: String, clazz: Class<T>): T {
        synchronized(DbSynchronizer.TOKEN) {
            // The cast is unchecked, so a stored value of another type fails only where the caller
            // uses the result.
            return cache[key] as T
        }
    }

    /**
     * Récupère le Serializable associé à la clé passée en paramètre indexé par l'identifiant de la bdd
     *
     * @param bddName L'identifiant de la bdd dans laquelle l'objet a pu être serializé
     * @param key     La clé à laquelle est associée l'objet Serializable
     * @param clazz   La classe de l'objet de retour
     * @return           L'objet Serializable associé à la clé
     */
    @Throws(SnappydbException::class)
    fun <T : Serializable> getCache(bddName: String, key: String, clazz: Class<T>): T {
        synchronized(DbSynchronizer.TOKEN) {
            return cache[bddName + key] as T
        }
    }

    /**
     * Sauvegarde un objet dans le cache
     *
     * @param key La clé associée à l'objet serializable
     * @param object L'objet serializable à sauvegarder
     */
    fun putCache(key: String, `object`: Serializable) {
        synchronized(DbSynchronizer.TOKEN) {
            cache[key] = `object`
        }
    }

    /**
     * Sauvegarde un objet dans le cache associé à l'identifiant de la bdd
     *
     * @param bddName L'identifiant de la bdd à utiliser
     * @param key     La clé associée à l'objet serializable
     * @param object  L'objet serializable à sauvegarder
     */
    fun putCache(bddName: String, key: String, `object`: Serializable) {
        synchronized(DbSynchronizer.TOKEN) {
            // Overwrites any earlier value stored under the same joined key.
            cache[bddName + key] = `object`
        }
    }

    /**
     * Supprime toutes les associations bdd du cache
     */
    fun reset() {
        synchronized(DbSynchronizer.TOKEN) {
            // Clears every entry, plain and bddName-prefixed alike, since both live in the same
            // map.
            cache.clear()
        }
    }
}
