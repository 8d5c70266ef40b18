// Stand-in for the Paper server API (org.bukkit.entity.EntityType): the entity types that the plug-in names, each with its class
// (null: a plain LivingEntity).
package org.bukkit.entity;

public enum EntityType {
    PLAYER(Player.class),
    AXOLOTL(Axolotl.class), BLAZE(null), CAT(Cat.class), CHICKEN(Chicken.class), COD(null), COW(Cow.class), CREEPER(null),
    DOLPHIN(Dolphin.class), DONKEY(Donkey.class), FOX(Fox.class), GLOW_SQUID(GlowSquid.class), GOAT(Goat.class), HOGLIN(Hoglin.class),
    HORSE(Horse.class), LLAMA(Llama.class), MULE(Mule.class), MUSHROOM_COW(MushroomCow.class), OCELOT(Ocelot.class), PANDA(Panda.class),
    PARROT(Parrot.class), PIG(Pig.class), POLAR_BEAR(PolarBear.class), PUFFERFISH(null), RABBIT(Rabbit.class), SALMON(null),
    SHEEP(Sheep.class), SILVERFISH(null), SKELETON(null), SPIDER(null), STRIDER(Strider.class), TURTLE(Turtle.class),
    VILLAGER(Villager.class), WITCH(null), WOLF(Wolf.class), ZOMBIE(null), ZOMBIE_VILLAGER(null);

    private final Class<? extends Entity> entityClass;

    EntityType(Class<? extends Entity> entityClass) { this.entityClass = entityClass; }

    public Class<? extends Entity> getEntityClass() { return entityClass; }
}
